/*
 * Unmodifiable lists.
 */
package unnamed;

import java.util.List;

public final class FixedList {
    /**
     * List.of copies the array and throws NullPointerException on any null element.
     */
    public static List copyOf(Object[] items) {
        return List.of(items);
    }
}
