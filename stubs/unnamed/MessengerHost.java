/*
 * Stand-in for the Flutter engine's Dart executor, which is not rebuilt here. Each host is one end
 * of a loopback pair: what one end sends on a channel name reaches the handler that the other end
 * set for that name, and the handler's answer comes back. The peer plays the Dart side.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class MessengerHost implements MessageBus {
    public final MessengerHost peer;
    private final Map<String, BinaryHandler> handlers = new ConcurrentHashMap<>();

    public MessengerHost() {
        peer = new MessengerHost(this);
    }

    private MessengerHost(MessengerHost peer) {
        this.peer = peer;
    }

    @Override
    public void send(String channel, ByteBuffer message, Reply reply) {
        var handler = peer.handlers.get(channel);
        Reply answer = reply != null ? reply : ignored -> { };
        // Like the engine, a message with no handler on the other side is answered with null.
        if (handler == null) {
            answer.reply(null);
            return;
        }
        handler.handleEventChannelCall(message, answer);
    }

    @Override
    public void setHandler(String channel, BinaryHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }
}
