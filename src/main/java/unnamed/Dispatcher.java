/*
 * Kept by the tile service with its settings.
 */
package unnamed;

public final class Dispatcher {
    public final DispatcherConfig config;

    public Dispatcher(DispatcherConfig config) {
        this.config = config;
    }
}
