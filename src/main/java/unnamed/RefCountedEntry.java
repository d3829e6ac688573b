/*
 * A shared resource's count of owners; changed under the entry's monitor.
 */
package unnamed;

public final class RefCountedEntry {
    public int refCount;
}
