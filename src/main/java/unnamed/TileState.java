/*
 * What the tile shows.
 */
package unnamed;

public enum TileState {
    ACTIVE, CONNECTING, INACTIVE, UNAVAILABLE
}
