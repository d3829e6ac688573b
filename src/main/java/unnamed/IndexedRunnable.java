/*
 * Runnable by kind: 5 tells a ReleaseCallback that the loader was released.
 */
package unnamed;

public final class IndexedRunnable implements Runnable {
    private final int kind;
    private final Object target;

    public IndexedRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        if (kind == 5) {
            ((ReleaseCallback) target).onLoaderReleased();
        }
    }
}
