/*
 * The notification channel for account notifications.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;

public final class ChannelFactory {
    /**
     * High importance lets these notifications show as heads-up; notifications must be posted with
     * this same channel id.
     */
    public static NotificationChannel create() {
        return new NotificationChannel("cytavex_account", "Account", NotificationManager.IMPORTANCE_HIGH);
    }
}
