/*
 * Settings of a Dispatcher.
 */
package unnamed;

public final class DispatcherConfig {
    public final int value;

    public DispatcherConfig(int value) {
        this.value = value;
    }
}
