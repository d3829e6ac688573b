/*
 * Ends component startup: an unknown class, a cycle or a failing initializer.
 */
package unnamed;

public final class StartupFailure extends RuntimeException {
    public StartupFailure(Throwable cause) {
        super(cause);
    }
}
