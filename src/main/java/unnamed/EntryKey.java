/*
 * Identifies a shared resource in a ResourceRegistry.
 */
package unnamed;

public final class EntryKey {
}
