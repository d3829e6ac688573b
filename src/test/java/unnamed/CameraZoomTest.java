/*
 * Exercises the zoom handler and the capture-config check against Robolectric camera
 * characteristics whose active array is 4000 by 3000. The zoom test traces how a ratio becomes a
 * crop rectangle centred on that array. It also checks the reset and clear paths, and that a
 * missing or zero max zoom falls back to 1. The second test checks that a config is supported only
 * if each output size fits within the array.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.util.Size;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCameraCharacteristics;

@RunWith(RobolectricTestRunner.class)
public class CameraZoomTest {
    /**
     * A null maxZoom leaves the max-digital-zoom key unset, which is what exercises the
     * missing-value fallback below.
     */
    private static CameraMetadataImpl camera(Float maxZoom) {
        var characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(characteristics).set(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE, new Rect(0, 0, 4000, 3000));
        if (maxZoom != null) {
            shadowOf(characteristics).set(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM, maxZoom);
        }
        return new CameraMetadataImpl("0", characteristics);
    }

    @Test
    public void zoomCropsTheActiveArrayAroundItsCentre() throws Exception {
        var zoom = new CompositeHandler(new CameraInfoHolder(camera(4.0F)));
        assertEquals(4.0F, zoom.getMaxZoomRatio(), 0F);
        assertEquals(1.0F, zoom.getMinZoomRatio(), 0F);
        var settings = new RequestSettings();
        assertTrue(zoom.applyZoomRatio(2.0F, settings).isDone());
        // At ratio 2 each side is halved to 2000 by 1500 and centred: left = (4000 - 2000) / 2 =
        // 1000, top = (3000 - 1500) / 2 = 750.
        assertEquals(new Rect(1000, 750, 3000, 2250), settings.parameters.get(CaptureRequest.SCALER_CROP_REGION));
        assertEquals(new Rect(1000, 750, 3000, 2250), zoom.getActiveArrayRect());
        // A ratio of 0 gives back the full active array as the crop.
        zoom.applyZoomRatio(0F, settings);
        assertEquals(new Rect(0, 0, 4000, 3000), settings.parameters.get(CaptureRequest.SCALER_CROP_REGION));
        assertTrue(zoom.createCropRegionRequest(settings).isDone());
        // Creating a crop-region request removes the crop key from the settings instead of writing
        // one.
        assertFalse(settings.parameters.containsKey(CaptureRequest.SCALER_CROP_REGION));

        // A missing max zoom and a reported 0 both come out as 1, so in these cases the max
        // matches the min instead of falling below it.
        assertEquals(1.0F, new CompositeHandler(new CameraInfoHolder(camera(null))).getMaxZoomRatio(), 0F);
        assertEquals(1.0F, new CompositeHandler(new CameraInfoHolder(camera(0F))).getMaxZoomRatio(), 0F);
    }

    @Test
    public void captureConfigIsSupportedWhenEveryOutputFitsTheActiveArray() {
        var check = new CompositeHandler(camera(4.0F), null, new CameraContext(), 19);
        // 8000 by 6000 exceeds the 4000 by 3000 array, so a single oversized output makes the
        // whole config unsupported even though 1920 by 1080 fits.
        assertTrue(check.runTransportDispatch(new CaptureConfig(List.of(new Size(1920, 1080), new Size(640, 480)))));
        assertFalse(check.runTransportDispatch(new CaptureConfig(List.of(new Size(1920, 1080), new Size(8000, 6000)))));
    }
}
