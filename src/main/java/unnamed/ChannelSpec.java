/*
 * A named channel on a messenger with its method codec.
 */
package unnamed;

public final class ChannelSpec {
    public final MessageBus messenger;
    public final String name;
    public final CallCodec codec;

    public ChannelSpec(MessageBus messenger, String name, CallCodec codec) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }
}
