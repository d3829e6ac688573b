/*
 * Null-safe equality for values that may be missing.
 */
package unnamed;

import java.util.Objects;

public final class Equality {
    public static boolean same(Object first, Object second) {
        return Objects.equals(first, second);
    }
}
