/*
 * The parameters of the camera's repeating request, by CaptureRequest key.
 */
package unnamed;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class RequestSettings {
    /**
     * ConcurrentHashMap rejects null keys and values, so neither can be stored here.
     */
    public final Map<Object, Object> parameters = new ConcurrentHashMap<>();

    public PendingResult clear(Collection keys, OptionPriority priority) {
        // Keys that are absent are skipped; the change is applied before returning, so the result
        // is already complete.
        parameters.keySet().removeAll(keys);
        return PendingResult.completed();
    }

    public static PendingResult withParameters(RequestSettings settings, Map values) {
        // Existing keys are overwritten.
        settings.parameters.putAll(values);
        return PendingResult.completed();
    }
}
