/*
 * Sends a stream's events on its event channel (type 23 CompositeHandler) as success envelopes,
 * for as long as it is the channel's active sink.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class ChannelEventSink {
    private final CompositeHandler owner;

    public ChannelEventSink(CompositeHandler owner) {
        this.owner = owner;
    }

    public void success(Object event) {
        // A sink replaced by a later listen, or cleared by cancel, sends nothing.
        if (((AtomicReference) owner.secondary).get() != this) {
            return;
        }
        var channel = (ChannelSpec) owner.tertiary;
        channel.messenger.send(channel.name, channel.codec.encodeSuccess(event), null);
    }
}
