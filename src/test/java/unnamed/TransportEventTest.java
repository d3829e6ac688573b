/*
 * Covers three pieces: building a logging event, storing and scheduling executed events, and
 * registering encoders. A built event keeps the given backend name, extras and priority, and a
 * build missing required ones throws with their names listed. Executed events land as rows in the
 * events table with one schedule entry per backend, and a new encoder for a type replaces the old
 * one and drops that type's other state.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TransportEventTest {
    @Test
    public void loggingEventNeedsBackendAndPriority() {
        var extras = new byte[] {1};
        var built = new CompositeHandler("cct", extras, EventPriority.HIGHEST, 5).buildLoggingEvent();
        assertEquals("cct", built.backendName);
        // The extras array is kept by reference, not copied.
        assertSame(extras, built.extras);
        assertEquals(EventPriority.HIGHEST, built.priority);
        var error = assertThrows(IllegalStateException.class, () -> new CompositeHandler(null, null, null, 5).buildLoggingEvent());
        // Extras may be null; only backendName and priority are required, listed space-separated
        // in that order.
        assertEquals("Missing required properties: backendName priority", error.getMessage());
    }

    @Test
    public void executedEventsAreStoredAndScheduled() {
        var store = new SqlEventStore(RuntimeEnvironment.getApplication());
        var worker = new UploadWorker(store);
        var destination = new TransportContextData("cct", null, EventPriority.VERY_LOW);
        new CompositeHandler(worker, destination, new EventData("first", new byte[] {1, 2}), 6).execute();
        new CompositeHandler(worker, destination, new EventData("second", new byte[] {3}), 6).execute();
        try (var rows = store.getReadableDatabase().rawQuery(
                "SELECT name, priority, payload FROM events WHERE backend_name = ? ORDER BY _id", new String[] {"cct"})) {
            assertEquals(2, rows.getCount());
            rows.moveToFirst();
            assertEquals("first", rows.getString(0));
            // Priority is stored as the enum's ordinal and the payload as a blob.
            assertEquals(EventPriority.VERY_LOW.ordinal(), rows.getInt(1));
            assertArrayEquals(new byte[] {1, 2}, rows.getBlob(2));
            rows.moveToNext();
            assertEquals("second", rows.getString(0));
        }
        // Two events for "cct" leave its schedule entry at 1, not 2.
        assertEquals(Integer.valueOf(1), worker.scheduler.scheduled.get("cct"));
    }

    @Test
    public void registeredEncoderReplacesTheEarlierOneAndFallbackNamesTheType() {
        var registry = new CompositeHandler(3);
        EncoderFunction first = (value, output) -> { };
        EncoderFunction second = (value, output) -> { };
        ((HashMap) registry.secondary).put(String.class, "per-class state");
        // registerEncoder returns the registry, so calls chain; the second call replaces the first
        // encoder in primary and removes the String entry seeded in secondary.
        assertSame(registry, registry.registerEncoder(String.class, first).registerEncoder(String.class, second));
        assertSame(second, ((HashMap) registry.primary).get(String.class));
        assertFalse(((HashMap) registry.secondary).containsKey(String.class));
        // The fallback in tertiary throws for a value with no encoder and names its runtime class;
        // 1.5 is boxed to Double.
        var error = assertThrows(IllegalStateException.class, () -> ((EncoderFunction) registry.tertiary).encode(1.5, null));
        assertEquals("Couldn't find encoder for type java.lang.Double", error.getMessage());
    }
}
