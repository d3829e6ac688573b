/*
 * Device facts and handler creation.
 */
package unnamed;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

public final class PlatformUtil {
    public static final String INFO = Build.DEVICE + ", " + Build.MODEL + ", " + Build.MANUFACTURER + ", " + Build.VERSION.SDK_INT;

    // A handler on the given looper; null means the current thread's looper, or the main one.
    public static Handler createHandler(Looper looper) {
        if (looper == null) {
            looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        }
        return new Handler(looper);
    }
}
