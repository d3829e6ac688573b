/*
 * A fragment with the manager of its own child fragments.
 */
package unnamed;

public final class FragmentNode {
    public final CompositeHandler childManager;

    public FragmentNode(CompositeHandler childManager) {
        this.childManager = childManager;
    }
}
