/*
 * Runs tasks by posting them: kind 0 to a Handler, kind 1 to a TaskHandler.
 */
package unnamed;

import android.os.Handler;

import java.util.concurrent.Executor;

public final class IndexedExecutor implements Executor {
    private final int kind;
    private final Object target;

    public IndexedExecutor(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void execute(Runnable task) {
        if (kind == 0) {
            ((Handler) target).post(task);
        } else {
            ((TaskHandler) target).post(task);
        }
    }
}
