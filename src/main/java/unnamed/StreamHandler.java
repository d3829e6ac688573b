/*
 * The Android side of an event stream: onListen starts sending events through the sink,
 * onCancel stops.
 */
package unnamed;

public interface StreamHandler {
    void onListen(ChannelEventSink sink);

    void onCancel();
}
