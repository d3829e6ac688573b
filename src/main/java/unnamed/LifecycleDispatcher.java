/*
 * Held for the manager that made it.
 */
package unnamed;

public final class LifecycleDispatcher {
    public final CompositeHandler owner;

    public LifecycleDispatcher(CompositeHandler owner) {
        this.owner = owner;
    }
}
