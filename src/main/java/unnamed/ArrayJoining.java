/*
 * Joins the bytes of an array as text, each turned into text by the transform.
 */
package unnamed;

import java.util.StringJoiner;
import java.util.function.Function;

public final class ArrayJoining {
    public static String join(byte[] bytes, CharSequence separator, Function<Byte, ? extends CharSequence> transform, int unused) {
        var text = new StringJoiner(separator);
        for (var value : bytes) {
            text.add(transform.apply(value));
        }
        return text.toString();
    }
}
