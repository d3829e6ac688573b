/*
 * The empty-list marker of FixedList.
 */
package unnamed;

public final class ListMarker {
}
