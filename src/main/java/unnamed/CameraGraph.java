/*
 * A camera graph for one capture configuration. It is supported when every output size fits the
 * camera's active array.
 */
package unnamed;

import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;

public final class CameraGraph {
    private final CameraMetadataView metadata;
    private final CaptureConfig config;

    public CameraGraph(CameraMetadataView metadata, CaptureConfig config) {
        this.metadata = metadata;
        this.config = config;
    }

    public boolean isSupported() {
        Rect activeArray = ((CameraMetadataImpl) metadata).get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
        for (var size : config.outputSizes) {
            if (activeArray == null || size.getWidth() > activeArray.width() || size.getHeight() > activeArray.height()) {
                return false;
            }
        }
        return true;
    }
}
