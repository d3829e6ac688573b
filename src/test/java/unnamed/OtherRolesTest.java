/*
 * Collects tests for several unrelated roles of CompositeHandler. They cover dropping a ref count
 * once per owner, fragment lifecycle dispatch through nested managers, and building an audio
 * processing chain. They also cover recording offloaded AudioTrack events, forwarding device-id
 * changes to a session host, and the default loader settings with a hex SHA-256 digest. Several
 * tests use Robolectric's ReflectionHelpers to reach platform internals and trigger what the
 * framework would otherwise do.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.function.IntConsumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioSystem;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class OtherRolesTest {
    @Test
    public void refCountDropsOncePerOwner() {
        var registry = new ResourceRegistry();
        var key = new EntryKey();
        var entry = new RefCountedEntry();
        entry.refCount = 2;
        registry.entries.put(key, entry);
        var counts = new CompositeHandler(registry, key);
        var owner = new OwnerToken();
        ((HashMap) counts.primary).put(owner, key);
        // The owner's key leads to the entry, whose count drops from 2 to 1; a second call for the
        // same owner throws a NullPointerException rather than decrementing again.
        counts.decrementRefCount(owner);
        assertEquals(1, entry.refCount);
        assertThrows(NullPointerException.class, () -> counts.decrementRefCount(owner));
    }

    @Test
    public void fragmentDispatchWalksNestedManagersOnlyWhenRecursive() {
        var child = new CompositeHandler(28);
        var grandchild = new CompositeHandler(28);
        ((FragmentStore) child.secondary).getFragments().add(new FragmentNode(grandchild));
        var root = new CompositeHandler(28);
        ((FragmentStore) root.secondary).getFragments().addAll(java.util.Arrays.asList(null, new FragmentNode(child)));
        // The root's fragment list holds a null slot as well as the child, and recursive dispatch
        // skips the null and goes from root to child to grandchild without throwing.
        root.dispatchStop(true);
        root.dispatchDestroy(true);
        // A fragment without a manager in the deepest manager shows whether the walk reached it.
        ((FragmentStore) grandchild.secondary).getFragments().add(new FragmentNode(null));
        // The fragment with no manager now sits two levels down, so recursive dispatch reaches it
        // and throws, which proves the walk goes that deep.
        assertThrows(NullPointerException.class, () -> root.dispatchStop(true));
        assertThrows(NullPointerException.class, () -> root.dispatchDestroy(true));
        // Non-recursive calls stay at the root's own fragments, so they never reach the
        // manager-less fragment two levels down.
        root.dispatchStop(false);
        root.dispatchDestroy(false);
        assertTrue(root.toString().startsWith("FragmentManager{"));
    }

    @Test
    public void audioChainAppendsSilenceAndRateStages() {
        AudioStage first = new SilenceStage();
        AudioStage second = new SilenceStage();
        // The chain keeps the given stages in order and appends a silence stage and a rate stage,
        // four stages in all.
        var chain = new CompositeHandler(new AudioStage[] {first, second});
        var stages = (AudioStage[]) chain.primary;
        assertSame(first, stages[0]);
        assertSame(second, stages[1]);
        assertTrue(stages[2] instanceof SilenceStage);
        var rate = (RateStage) stages[3];
        // The rate stage starts at speed 1 and pitch 1, with both its input and output formats
        // UNSET.
        assertEquals(1.0F, rate.speed, 0F);
        assertEquals(1.0F, rate.pitch, 0F);
        assertSame(StreamFormat.UNSET, rate.inputFormat);
        assertSame(StreamFormat.UNSET, rate.outputFormat);
    }

    // What the native track reports (9 asks for more data, 6 tears the track down), passed on
    // by the track's event thread.
    private static void report(AudioTrack track, int what, int frames) {
        // Calls AudioTrack's native event entry point, then idles the track's event looper and the
        // main looper so the event reaches the registered callback.
        ReflectionHelpers.callStaticMethod(AudioTrack.class, "postEventFromNative",
            ClassParameter.from(Object.class, new WeakReference<>(track)), ClassParameter.from(int.class, what),
            ClassParameter.from(int.class, frames), ClassParameter.from(int.class, 0), ClassParameter.from(Object.class, null));
        shadowOf(((Handler) ReflectionHelpers.getField(track, "mStreamEventHandler")).getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void offloadedTrackEventsAreRecordedOnTheHolder() {
        var format = new AudioFormat.Builder().setEncoding(AudioFormat.ENCODING_PCM_16BIT).setSampleRate(48000)
            .setChannelMask(AudioFormat.CHANNEL_OUT_STEREO).build();
        var attributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).build();
        // Declaring direct playback support for this format lets the builder create an offloaded
        // track.
        ShadowAudioSystem.setDirectPlaybackSupport(format, attributes, 1);
        var track = new AudioTrack.Builder().setAudioFormat(format).setAudioAttributes(attributes).setOffloadedPlayback(true).build();
        var holder = new AudioTrackHolder(track);
        // Constructing the handler is enough to route the track's events into the holder.
        new CompositeHandler(holder);
        report(track, 9, 480);
        // One more-data event, here for 480 frames, counts as one data request.
        assertEquals(1, holder.dataRequests);
        report(track, 6, 0);
        assertTrue(holder.tornDown);
    }

    @Test
    public void deviceChangeReachesTheHost() {
        var host = new SessionHost(Looper.getMainLooper());
        var context = RuntimeEnvironment.getApplication().getBaseContext();
        new CompositeHandler(host, context);
        // What the context does when it moves to device 4.
        for (var delegate : (List<?>) ReflectionHelpers.getField(context, "mDeviceIdChangeListeners")) {
            Executor executor = ReflectionHelpers.getField(delegate, "mExecutor");
            IntConsumer listener = ReflectionHelpers.getField(delegate, "mListener");
            executor.execute(() -> listener.accept(4));
        }
        // The change is posted to the host's looper, so deviceId stays 0 until the main looper
        // runs.
        assertEquals(0, host.deviceId);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, host.deviceId);
    }

    @Test
    public void loaderSettingsDefaultAndDigestIsHex() throws Exception {
        var settings = new CompositeHandler(null, null, "extra");
        // With null arguments the defaults are libapp.so for the library and flutter_assets for
        // the assets directory.
        assertEquals("libapp.so", settings.primary);
        assertEquals("flutter_assets", settings.secondary);
        // The digest is the 32-byte SHA-256 of abc written as 64 lowercase hex characters.
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", CompositeHandler.sha256String("abc".getBytes()));
    }
}
