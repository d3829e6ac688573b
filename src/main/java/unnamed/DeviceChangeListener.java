/*
 * Keeps the id of the device that a type 24 handler's context moved to on its SessionHost.
 */
package unnamed;

import java.util.function.IntConsumer;

public final class DeviceChangeListener implements IntConsumer {
    private final CompositeHandler owner;

    public DeviceChangeListener(CompositeHandler owner) {
        this.owner = owner;
    }

    @Override
    public void accept(int deviceId) {
        ((SessionHost) owner.tertiary).deviceId = deviceId;
    }
}
