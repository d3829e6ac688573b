/*
 * Where events go: a backend, its extras (may be null) and a priority.
 */
package unnamed;

public final class TransportContextData {
    public final String backendName;
    public final byte[] extras;
    public final EventPriority priority;

    public TransportContextData(String backendName, byte[] extras, EventPriority priority) {
        this.backendName = backendName;
        this.extras = extras;
        this.priority = priority;
    }
}
