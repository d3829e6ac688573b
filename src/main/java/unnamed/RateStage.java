/*
 * The chain's stage that changes speed and pitch, with its formats and buffers.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class RateStage implements AudioStage {
    public float speed;
    public float pitch;
    public StreamFormat pendingInputFormat;
    public StreamFormat pendingOutputFormat;
    public StreamFormat inputFormat;
    public StreamFormat outputFormat;
    public ByteBuffer buffer;
    public ByteBuffer outputBuffer;
    // -1 until an output sample rate is asked for.
    public int pendingRate;
}
