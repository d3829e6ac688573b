/*
 * The outcome of a change to the camera's request settings.
 */
package unnamed;

import java.util.concurrent.CompletableFuture;

public final class PendingResult extends CompletableFuture<Void> {
    static PendingResult completed() {
        var result = new PendingResult();
        result.complete(null);
        return result;
    }
}
