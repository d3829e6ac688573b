/*
 * Keeps an encoder per value class.
 */
package unnamed;

public interface EncoderRegistry {
    EncoderRegistry registerEncoder(Class type, EncoderFunction encoder);
}
