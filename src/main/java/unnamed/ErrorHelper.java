/*
 * Throws the GeneralSecurityException of a failed key or parameter build. The builders declare no
 * checked exception, so it is thrown unchecked.
 */
package unnamed;

import java.security.GeneralSecurityException;

public final class ErrorHelper {
    public static void failUnknown(String message, Object value) {
        failMissing(message + value);
    }

    public static void failMissing(String message) {
        ErrorHelper.<RuntimeException>sneakyThrow(new GeneralSecurityException(message));
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
