/*
 * No extractor could read the stream; sniffFailures says why each one declined.
 */
package unnamed;

import java.io.IOException;
import java.util.List;

public final class UnrecognizedInputException extends IOException {
    public final List sniffFailures;

    public UnrecognizedInputException(String message, List sniffFailures) {
        super(message);
        this.sniffFailures = sniffFailures;
    }
}
