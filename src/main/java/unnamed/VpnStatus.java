/*
 * Process-wide VPN status shared by the app, the tile and the VPN service.
 */
package unnamed;

public final class VpnStatus {
    public static volatile ConnectionState state = ConnectionState.V2RAY_DISCONNECTED;
    // Set while the app itself manages or locks the connection.
    public static volatile boolean managedByApp;
    public static volatile boolean lockedByApp;
    // The core that the app runs itself, or null; the tile's own sessions run in XrayVPNService.
    public static volatile XrayCore core;
}
