/*
 * Inserts an event for its destination (kind 10) and returns the new row id.
 */
package unnamed;

import android.content.ContentValues;

public final class StoreEventTask implements GuardedOperation {
    private final SqlEventStore store;
    private final TransportContextData destination;
    private final EventData event;

    public StoreEventTask(SqlEventStore store, TransportContextData destination, EventData event, int kind) {
        this.store = store;
        this.destination = destination;
        this.event = event;
    }

    @Override
    public Object execute() {
        var values = new ContentValues();
        values.put("backend_name", destination.backendName);
        // Stored as the enum ordinal, so the number depends on the order of the enum constants.
        values.put("priority", destination.priority.ordinal());
        values.put("name", event.name);
        values.put("payload", event.payload);
        // insertOrThrow raises SQLException on failure, for example a null name against the NOT
        // NULL column, instead of returning -1; on success the new row id is returned as a Long.
        return store.getWritableDatabase().insertOrThrow("events", null, values);
    }
}
