/*
 * A load callback's answer to an error. Kind 0 retries after retryDelayMs (at once when it is
 * negative, that is unset), 2 stops the load, 3 stops it and keeps the error as fatal.
 */
package unnamed;

public final class LoadAction {
    public final int kind;
    public final long retryDelayMs;

    public LoadAction(int kind, long retryDelayMs, boolean unused) {
        this.kind = kind;
        this.retryDelayMs = retryDelayMs;
    }
}
