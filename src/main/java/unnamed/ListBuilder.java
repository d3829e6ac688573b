/*
 * Collects entries into an unmodifiable list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ListBuilder {
    private final ArrayList entries;

    public ListBuilder(int expectedSize) {
        entries = new ArrayList(expectedSize);
    }

    public ListBuilder addEntries(List more) {
        entries.addAll(more);
        return this;
    }

    /**
     * List.copyOf takes an unmodifiable snapshot, so later addEntries calls don't change a built
     * list; a null entry makes it throw.
     */
    public List build() {
        return List.copyOf(entries);
    }
}
