/*
 * Camera zoom by cropping the sensor's active array.
 */
package unnamed;

import android.graphics.Rect;

public interface ZoomControl {
    float getMinZoomRatio();

    float getMaxZoomRatio();

    Rect getActiveArrayRect();

    PendingResult applyZoomRatio(float zoomRatio, RequestSettings settings);

    PendingResult createCropRegionRequest(RequestSettings settings);
}
