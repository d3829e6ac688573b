/*
 * Stores events and schedules their upload. The scheduler keeps, per destination, the attempt
 * that it was last asked to schedule.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class UploadWorker {
    public final SqlEventStore eventStore;
    public final Scheduler scheduler = new Scheduler();

    public UploadWorker(SqlEventStore eventStore) {
        this.eventStore = eventStore;
    }

    public static final class Scheduler {
        public final Map<String, Integer> scheduled = new ConcurrentHashMap<>();

        public void schedule(TransportContextData destination, int attempt, boolean force) {
            scheduled.put(destination.backendName, attempt);
        }
    }
}
