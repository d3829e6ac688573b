/*
 * Whether camera warnings are logged, under the "CXCP" tag.
 */
package unnamed;

import android.util.Log;

public final class LogGate {
    public static boolean isWarnEnabled() {
        return Log.isLoggable("CXCP", Log.WARN);
    }
}
