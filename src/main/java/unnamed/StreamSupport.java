/*
 * Reads a byte stream to its end.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public final class StreamSupport {
    public static byte[] readBytes(InputStream stream) throws IOException {
        return stream.readAllBytes();
    }
}
