/*
 * Decodes the answer to a message sent on a type 13 channel (kind 0) with the channel's codec
 * and hands it to the callback.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class ReplyAdapter implements Reply {
    private final CompositeHandler channel;
    private final ReplyCallback callback;

    public ReplyAdapter(int kind, CompositeHandler channel, ReplyCallback callback) {
        this.channel = channel;
        this.callback = callback;
    }

    @Override
    public void reply(ByteBuffer reply) {
        callback.reply(((MessageCodec) channel.tertiary).decode(reply));
    }
}
