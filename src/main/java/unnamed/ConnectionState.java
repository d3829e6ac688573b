/*
 * The VPN connection as the app reports it.
 */
package unnamed;

public enum ConnectionState {
    V2RAY_CONNECTED, V2RAY_CONNECTING, V2RAY_DISCONNECTED
}
