/*
 * Registers an IncomingHandler on a type 13 channel: incoming messages are decoded with the
 * channel's codec, and the handler's answer is encoded back.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class HandlerAdapter implements BinaryHandler {
    private final CompositeHandler channel;
    private final IncomingHandler handler;

    public HandlerAdapter(CompositeHandler channel, IncomingHandler handler, boolean unused) {
        this.channel = channel;
        this.handler = handler;
    }

    @Override
    public void handleEventChannelCall(ByteBuffer message, Reply reply) {
        var codec = (MessageCodec) channel.tertiary;
        handler.onMessage(codec.decode(message), answer -> reply.reply(codec.encode(answer)));
    }
}
