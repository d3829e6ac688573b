/*
 * One stage of the audio processing chain.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public interface AudioStage {
    // The output of a stage that has produced nothing.
    ByteBuffer EMPTY_OUTPUT = ByteBuffer.allocateDirect(0).order(ByteOrder.nativeOrder());
}
