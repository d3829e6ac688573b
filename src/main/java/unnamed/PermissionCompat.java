/*
 * Runtime permission lookup; 0 means granted.
 */
package unnamed;

import android.content.Context;

public final class PermissionCompat {
    public static int check(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
