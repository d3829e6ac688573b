/*
 * A playback session: the looper its callbacks run on, how it makes handlers, and the id of the
 * device it plays on.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class SessionHost {
    public final HandlerFactory handlerFactory = new HandlerFactory();
    public final Looper handlerLooper;
    public volatile int deviceId;

    public SessionHost(Looper handlerLooper) {
        this.handlerLooper = handlerLooper;
    }

    public static final class HandlerFactory {
        public TaskHandler create(Looper looper, Handler.Callback callback) {
            return new TaskHandler(new Handler(looper, callback));
        }
    }
}
