/*
 * Closes a stream after use. When the use already failed, a failure to close is added to that
 * error as suppressed instead of replacing it.
 */
package unnamed;

import java.io.IOException;

public final class CloseableUtil {
    public static void closeSuppressed(AutoCloseable closeable, Throwable cause) throws IOException {
        try {
            closeable.close();
        } catch (IOException | RuntimeException e) {
            if (cause == null) {
                throw e;
            }
            cause.addSuppressed(e);
        } catch (Exception e) {
            // Only a resource outside java.io, such as a FileLock, can fail with another checked
            // exception.
            if (cause == null) {
                throw new IOException(e);
            }
            cause.addSuppressed(e);
        }
    }
}
