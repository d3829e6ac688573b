/*
 * Reads a whole character stream into one string.
 */
package unnamed;

import java.io.IOException;
import java.io.Reader;

public final class TextReads {
    public static String readAll(Reader reader) throws IOException {
        var text = new StringBuilder();
        var buffer = new char[8192];
        // read gives the count of characters read, or -1 at the end; only those count characters
        // are appended.
        for (int count; (count = reader.read(buffer)) != -1; ) {
            text.append(buffer, 0, count);
        }
        return text.toString();
    }
}
