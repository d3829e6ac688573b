/*
 * A method channel: calls made here are encoded with the method codec and sent to Dart on the
 * channel's name. The callback, when given, receives the decoded answer envelope.
 */
package unnamed;

public final class FlutterChannel {
    private final MessageBus messenger;
    private final String name;
    private final CallCodec codec = new CallCodec(MessageCodecs.STANDARD);

    public FlutterChannel(MessageBus messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void invoke(String method, Object arguments, ReplyCallback callback) {
        messenger.send(name, codec.encodeCall(method, arguments),
            callback == null ? null : reply -> callback.reply(MessageCodecs.STANDARD.decode(reply)));
    }
}
