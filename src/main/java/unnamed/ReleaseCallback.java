/*
 * Told on the loader thread once a released loader has finished its last work.
 */
package unnamed;

public interface ReleaseCallback {
    void onLoaderReleased();
}
