/*
 * A notification style; kind 17 is the big-text style, whose text shows when the notification is
 * expanded.
 */
package unnamed;

public final class NotificationStyle {
    public CharSequence bigText;

    public NotificationStyle(int kind, boolean unused) {
    }
}
