/*
 * Camera settings as a graph carries them.
 */
package unnamed;

public final class SettingsWrapper {
    public final CameraSettings settings;

    public SettingsWrapper(CameraSettings settings) {
        this.settings = settings;
    }
}
