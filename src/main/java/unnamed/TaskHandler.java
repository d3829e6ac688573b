/*
 * A handler that session work is posted to.
 */
package unnamed;

import android.os.Handler;

public final class TaskHandler {
    private final Handler handler;

    public TaskHandler(Handler handler) {
        this.handler = handler;
    }

    public boolean post(Runnable task) {
        return handler.post(task);
    }
}
