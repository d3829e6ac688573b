/*
 * Unmodifiable lists.
 */
package unnamed;

import java.util.List;

public final class FixedList {
    public static final ListMarker MARKER = new ListMarker();

    public static List copyOf(Object[] items) {
        return List.of(items);
    }
}
