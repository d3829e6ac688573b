/*
 * Handler creation.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class PlatformUtil {
    // A handler on the given looper; null means the current thread's looper, or the main one.
    public static Handler createHandler(Looper looper) {
        if (looper == null) {
            looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        }
        return new Handler(looper);
    }
}
