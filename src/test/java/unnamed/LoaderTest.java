/*
 * Tests the loader's retry, error and release behaviour, and the extractor probe. failing(n)
 * throws on its first n loads and then succeeds, and answering records every callback in events
 * and always returns the given retry decision. awaitEvents idles the main looper while it waits,
 * because the loader posts its callbacks there from its own thread. The probe tests feed a byte
 * stream to extractors that match a magic string. They check which extractor is picked and where
 * the input stands afterwards, or that every refusal is reported.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.RejectedExecutionException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoaderTest {
    private final List<String> events = new ArrayList<>();

    /**
     * attempts is compared before it is incremented, and the message uses the new value, so
     * failing(2) throws attempt 1 and attempt 2 and then returns normally.
     */
    private Loadable failing(int failures) {
        return new Loadable() {
            int attempts;

            public void load() throws IOException {
                if (attempts++ < failures) {
                    throw new IOException("attempt " + attempts);
                }
            }

            public void cancelLoad() {
            }
        };
    }

    private LoadCallback answering(LoadAction action) {
        return new LoadCallback() {
            public void onLoadCompleted(Loadable loadable) {
                // Records whether completion ran on the main looper, which is the looper that
                // started the load in these tests.
                events.add("completed on " + (Looper.myLooper() == Looper.getMainLooper()));
            }

            public void onLoadCanceled(Loadable loadable) {
                events.add("canceled");
            }

            public LoadAction onLoadError(Loadable loadable, IOException error, int errorCount) {
                events.add(error.getMessage());
                return action;
            }
        };
    }

    // Lets the loader thread work until the looper has handled n callbacks.
    private void awaitEvents(int count) throws InterruptedException {
        // Gives up after 500 rounds of 5 ms, about 2.5 seconds, so a missing event shows up as a
        // failed assertion instead of a hang.
        for (var i = 0; i < 500 && events.size() < count; i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void retriedLoadCompletesOnTheStartingLooper() throws Exception {
        var loader = new CompositeHandler("test");
        // With RETRY and a limit of 3 the two failures are retried, the third attempt succeeds,
        // and completion is posted to the main looper.
        loader.startLoading(failing(2), answering(CompositeHandler.RETRY), 3);
        awaitEvents(3);
        assertEquals(List.of("attempt 1", "attempt 2", "completed on true"), events);
        // Errors that were retried successfully leave nothing for checkForError to throw.
        loader.checkForError();
        assertFalse(loader.hasActiveLoader());
    }

    @Test
    public void errorsSurfacePastTheRetryLimitOrAtOnceWhenFatal() throws Exception {
        var loader = new CompositeHandler("test");
        // The loop idles the looper one second after each error so the retry this action requests
        // can start.
        loader.startLoading(failing(100), answering(new LoadAction(0, 1000L, false)), 3);
        // The first three errors stay within the limit of 3 and are not thrown; the fourth exceeds
        // it, so checkForError then rethrows it.
        for (var errors = 1; errors <= 3; errors++) {
            awaitEvents(errors);
            loader.checkForError();
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        }
        awaitEvents(4);
        assertThrows(IOException.class, loader::checkForError);
        // Stopping a load that is still running reports canceled rather than completed.
        loader.stopLoading();
        awaitEvents(100);
        assertTrue(events.contains("canceled"));
        events.clear();

        var fatal = new CompositeHandler("test");
        // DONT_RETRY_FATAL makes the very first error fatal, whatever the retry limit.
        fatal.startLoading(failing(1), answering(CompositeHandler.DONT_RETRY_FATAL), 3);
        awaitEvents(1);
        assertThrows(IOException.class, fatal::checkForError);
        assertTrue(fatal.hasLoadError());
    }

    @Test
    public void releaseRunsTheCallbackAndShutsTheExecutorDown() throws Exception {
        var loader = new CompositeHandler("test");
        var released = new CountDownLatch(1);
        // The release callback runs on the loader's executor, and the executor is shut down, so it
        // then rejects new tasks.
        loader.releaseWith(released::countDown);
        released.await();
        var executor = (LoaderExecutor) loader.primary;
        assertThrows(RejectedExecutionException.class, () -> executor.execute(() -> { }));
    }

    static final class Magic implements MediaExtractor {
        final byte[] magic;
        ExtractorSink output;

        Magic(String magic) {
            this.magic = magic.getBytes();
        }

        /**
         * Peeks rather than reads, so a failed sniff leaves the input at its start for the next
         * extractor.
         */
        public boolean sniff(ExtractorReadInput input) throws IOException {
            var head = new byte[magic.length];
            input.peekFully(head, 0, head.length);
            return java.util.Arrays.equals(head, magic);
        }

        /**
         * The refusal reason for this extractor, which the probe collects into the exception.
         */
        public List sniffFailures() {
            return List.of(new String(magic) + " not found");
        }

        public void init(ExtractorSink output) {
            this.output = output;
        }
    }

    private static DataSourceReader reader(String text) {
        var stream = new ByteArrayInputStream(text.getBytes());
        return (buffer, offset, length) -> stream.read(buffer, offset, length);
    }

    @Test
    public void probePicksTheMatchingExtractorAtTheStart() throws Exception {
        var ogg = new Magic("OggS");
        var flac = new Magic("fLaC");
        var probe = new CompositeHandler(0, (ExtractorFactory) (uri, headers) -> new MediaExtractor[] {ogg, flac});
        ExtractorSink sink = new ExtractorSink() { };
        // The probe starts at position 1000; after the match the input is still at the stream's
        // start, so reading four bytes returns the magic and moves the load position to 1004.
        probe.probeExtractors(reader("fLaC-data"), Uri.EMPTY, Map.of(), 1000, 9, sink);
        assertSame(sink, flac.output);
        var input = (ExtractorReadInput) probe.tertiary;
        var head = new byte[4];
        input.readFully(head, 0, 4);
        assertEquals("fLaC", new String(head));
        assertEquals(1004, probe.getLoadPosition());
    }

    @Test
    public void probeWithNoMatchNamesEveryExtractor() {
        var probe = new CompositeHandler(0, (ExtractorFactory) (uri, headers) -> new MediaExtractor[] {new Magic("OggS"), new Magic("fLaC")});
        var error = assertThrows(UnrecognizedInputException.class,
            () -> probe.probeExtractors(reader("RIFF-data"), Uri.EMPTY, Map.of(), 0, 9, new ExtractorSink() { }));
        // The message lists every extractor tried by simple class name, and sniffFailures keeps
        // their reasons in the order they were tried.
        assertTrue(error.getMessage().contains("(Magic, Magic)"));
        assertEquals(List.of("OggS not found", "fLaC not found"), error.sniffFailures);
    }
}
