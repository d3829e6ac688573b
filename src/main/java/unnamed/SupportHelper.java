/*
 * Kind 4 releases a loader's executor: accept shuts it down after the work already queued.
 * fail reports a key or parameter build that cannot go on.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.function.Consumer;

public final class SupportHelper implements Consumer<ExecutorService> {
    public SupportHelper(int kind) {
    }

    @Override
    public void accept(ExecutorService service) {
        service.shutdown();
    }

    public static void fail(String message) {
        ErrorHelper.failMissing(message);
    }
}
