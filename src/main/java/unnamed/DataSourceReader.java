/*
 * The stream being loaded: read returns the number of bytes read, or -1 at its end.
 */
package unnamed;

import java.io.IOException;

public interface DataSourceReader {
    int read(byte[] buffer, int offset, int length) throws IOException;
}
