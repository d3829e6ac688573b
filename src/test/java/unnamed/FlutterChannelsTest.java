/*
 * Checks the message, event and accessibility channels by wiring an Android-side MessengerHost to
 * its Dart-side peer in the same process. A message sent from either end reaches the other end's
 * handler, and the reply comes back through a callback, so each exchange completes before send
 * returns. The event test follows the listen and cancel protocol. It covers a second listen that
 * cancels the first stream, and failures returned as encoded error envelopes. The accessibility
 * test checks which actions reach the engine from each side.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import io.flutter.embedding.engine.FlutterJNI;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FlutterChannelsTest {
    private final MessengerHost android = new MessengerHost();
    private final MessengerHost dart = android.peer;
    private final MessageCodec codec = MessageCodecs.STANDARD;
    private final List<Object> received = new ArrayList<>();

    // Sends from the Dart end and returns the decoded answer.
    private Object fromDart(String channel, ByteBuffer message) {
        // Only the first reply is read, so this relies on the handler answering during send; with
        // no reply at all, get(0) would throw.
        var answers = new ArrayList<ByteBuffer>();
        dart.send(channel, message, answers::add);
        return codec.decode(answers.get(0));
    }

    @Test
    public void messageChannelCarriesMessagesAndRepliesBothWays() {
        var channel = new CompositeHandler(android, "app/messages", codec, 13);
        dart.setHandler("app/messages", (message, reply) -> {
            received.add(codec.decode(message));
            reply.reply(codec.encode("pong"));
        });
        // The map travels to Dart through the codec and Dart answers pong, so the list order shows
        // the message arrived before its reply was decoded.
        channel.sendMessage(new HashMap<>(Map.of("ping", 1)), received::add);
        assertEquals(List.of(Map.of("ping", 1), "pong"), received);

        channel.setListener((message, reply) -> reply.reply("got " + message));
        assertEquals("got hi", fromDart("app/messages", codec.encode("hi")));
        // With the listener removed, a message from Dart still gets a reply, but it decodes to
        // null.
        channel.setListener(null);
        assertEquals(null, fromDart("app/messages", codec.encode("hi")));
    }

    @Test
    public void eventChannelListensSendsAndCancels() {
        var methods = new CallCodec(codec);
        var sinks = new ArrayList<ChannelEventSink>();
        var events = new CompositeHandler(new ChannelSpec(android, "app/events", methods), new StreamHandler() {
            public void onListen(ChannelEventSink sink) {
                // After two listens this throws, so the third listen shows how a failure inside
                // onListen is reported to Dart.
                if (sinks.size() == 2) {
                    throw new IllegalStateException("busy");
                }
                sinks.add(sink);
            }

            public void onCancel() {
                received.add("cancelled");
            }
        });
        android.setHandler("app/events", events);
        dart.setHandler("app/events", (message, reply) -> received.add(codec.decode(message)));

        // A successful listen answers the success envelope, a one-element list holding null.
        assertEquals(Arrays.asList((Object) null), fromDart("app/events", methods.encodeCall("listen", null)));
        // Events pushed into the sink reach Dart wrapped the same way, as a one-element list.
        sinks.get(0).success("connected");
        assertEquals(List.of(List.of("connected")), received);
        // A second listen while a stream is active first cancels the old one, recorded as
        // cancelled, and events pushed to the old sink afterwards are dropped.
        fromDart("app/events", methods.encodeCall("listen", null));
        sinks.get(0).success("stale");
        assertEquals(List.of(List.of("connected"), "cancelled"), received);

        assertEquals(Arrays.asList((Object) null), fromDart("app/events", methods.encodeCall("cancel", null)));
        // Once cancelled, another cancel finds no stream and answers an error envelope of code,
        // message and details.
        assertEquals(Arrays.asList("error", "No active stream to cancel", null), fromDart("app/events", methods.encodeCall("cancel", null)));
        // Two sinks were registered, so this listen hits the throw and its exception message comes
        // back as the error message.
        assertEquals(Arrays.asList("error", "busy", null), fromDart("app/events", methods.encodeCall("listen", null)));
        // A method the channel does not handle gets a reply that decodes to null.
        assertEquals(null, fromDart("app/events", methods.encodeCall("pause", null)));
    }

    @Test
    public void accessibilityActionsReachTheEngine() {
        var jni = new FlutterJNI();
        var accessibility = new CompositeHandler(android, jni);
        // Actions dispatched from Android go straight to the engine with node id, action kind and
        // arguments.
        accessibility.dispatchSemanticsAction(3, AccessibilityActionKind.LONG_PRESS, "args");
        // A tap message from Dart becomes a TAP action on node 7 with null arguments, and the
        // reply decodes to null.
        assertEquals(null, fromDart("flutter/accessibility", codec.encode(new HashMap<>(Map.of("type", "tap", "nodeId", 7)))));
        // An announce message adds no semantics action; the final list holds only the long press
        // and the tap.
        fromDart("flutter/accessibility", codec.encode(new HashMap<>(Map.of("type", "announce", "nodeId", 8))));
        assertEquals(List.of(Arrays.asList(3, AccessibilityActionKind.LONG_PRESS, "args"), Arrays.asList(7, AccessibilityActionKind.TAP, null)),
            jni.semanticsActions);
    }
}
