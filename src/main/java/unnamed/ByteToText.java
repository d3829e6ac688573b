/*
 * A byte as two lowercase hex digits.
 */
package unnamed;

import java.util.function.Function;

public final class ByteToText implements Function<Byte, CharSequence> {
    public ByteToText(int kind) {
    }

    @Override
    public CharSequence apply(Byte value) {
        return String.format("%02x", value & 0xff);
    }
}
