/*
 * What a camera graph is built in; it makes the graph's settings.
 */
package unnamed;

public final class CameraContext {
    public CameraSettings createSettings() {
        return new CameraSettings();
    }
}
