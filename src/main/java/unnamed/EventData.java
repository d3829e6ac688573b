/*
 * One transport event: its name and encoded payload.
 */
package unnamed;

public final class EventData {
    public final String name;
    public final byte[] payload;

    public EventData(String name, byte[] payload) {
        this.name = name;
        this.payload = payload;
    }
}
