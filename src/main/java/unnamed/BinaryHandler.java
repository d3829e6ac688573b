/*
 * Receives the encoded messages that arrive on one channel and answers through the reply.
 */
package unnamed;

import java.nio.ByteBuffer;

public interface BinaryHandler {
    void handleEventChannelCall(ByteBuffer message, Reply reply);
}
