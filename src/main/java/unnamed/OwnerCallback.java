/*
 * Held for the manager that made it.
 */
package unnamed;

public final class OwnerCallback {
    public final CompositeHandler owner;

    public OwnerCallback(CompositeHandler owner) {
        this.owner = owner;
    }
}
