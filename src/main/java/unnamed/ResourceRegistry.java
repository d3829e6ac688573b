/*
 * Shared resources and how many owners hold each.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ResourceRegistry {
    public final Map<EntryKey, RefCountedEntry> entries = new ConcurrentHashMap<>();
}
