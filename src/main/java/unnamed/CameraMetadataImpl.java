/*
 * A camera's static metadata read from its CameraCharacteristics.
 */
package unnamed;

import android.hardware.camera2.CameraCharacteristics;

public final class CameraMetadataImpl implements CameraMetadataView {
    public final String cameraId;
    private final CameraCharacteristics characteristics;

    public CameraMetadataImpl(String cameraId, CameraCharacteristics characteristics) {
        this.cameraId = cameraId;
        this.characteristics = characteristics;
    }

    /**
     * Returns null when the camera does not define the key, as CameraCharacteristics.get does, so
     * callers such as a graph's support check must handle that.
     */
    public <T> T get(CameraCharacteristics.Key<T> key) {
        return characteristics.get(key);
    }
}
