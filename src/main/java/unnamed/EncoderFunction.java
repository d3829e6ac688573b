/*
 * Writes one value to an output.
 */
package unnamed;

import java.io.IOException;

public interface EncoderFunction {
    void encode(Object value, Object output) throws IOException;
}
