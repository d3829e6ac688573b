/*
 * An unmodifiable set of request keys.
 */
package unnamed;

import java.util.Set;

public final class KeyHelpers {
    @SafeVarargs
    public static <T> Set<T> setOf(T... keys) {
        return Set.of(keys);
    }
}
