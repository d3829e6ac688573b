/*
 * What a tile request does: start or stop the VPN, or open the app.
 */
package unnamed;

public enum ToggleOperation {
    START, STOP, OPEN
}
