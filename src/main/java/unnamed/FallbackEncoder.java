/*
 * The encoder for a class that has none registered (kind 4): it fails, naming the class.
 */
package unnamed;

public final class FallbackEncoder implements EncoderFunction {
    public FallbackEncoder(int kind) {
    }

    @Override
    public void encode(Object value, Object output) {
        throw new IllegalStateException("Couldn't find encoder for type " + value.getClass().getCanonicalName());
    }
}
