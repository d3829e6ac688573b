/*
 * The binary messenger between the Android side and Dart: messages sent on a channel name reach
 * the handler set for that name on the other side.
 */
package unnamed;

import java.nio.ByteBuffer;

public interface MessageBus {
    // A null reply means that any answer is dropped.
    void send(String channel, ByteBuffer message, Reply reply);

    // A null handler clears the channel.
    void setHandler(String channel, BinaryHandler handler);
}
