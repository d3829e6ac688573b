/*
 * System tracing for component startup. Trace rejects section names over 127 characters, so
 * longer names are cut to that length.
 */
package unnamed;

import android.os.Trace;

public final class TraceSupport {
    public static boolean isEnabled() {
        return Trace.isEnabled();
    }

    public static String truncatedName(String name) {
        return name.length() <= 127 ? name : name.substring(0, 127);
    }
}
