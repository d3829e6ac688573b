/*
 * A capture configuration: the sizes of the outputs it streams to.
 */
package unnamed;

import android.util.Size;

import java.util.List;

public final class CaptureConfig {
    public final List<Size> outputSizes;

    public CaptureConfig(List<Size> outputSizes) {
        this.outputSizes = outputSizes;
    }
}
