/*
 * Service starts and the notification channel step, from API 26 on.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

public final class ServiceCompat {
    // Kept as the point where API 26 channel classes are first used; there is nothing to prepare
    // beyond what NotificationManager does.
    public static void prepareChannel() {
    }

    public static void startForegroundFromActivity(Context context, Intent intent) {
        context.startForegroundService(intent);
    }

    public static void startForegroundFromTile(Context context, Intent intent) {
        context.startForegroundService(intent);
    }
}
