/*
 * The fragments that a type 28 manager holds; entries may be null.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class FragmentStore {
    private final List<FragmentNode> fragments = new ArrayList<>();

    public FragmentStore(int kind) {
    }

    public List<FragmentNode> getFragments() {
        return fragments;
    }
}
