/*
 * What a tile click resolves to.
 */
package unnamed;

public enum TileAction {
    NONE, TOGGLE, OPEN_APP
}
