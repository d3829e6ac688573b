/*
 * Held for the manager that made it, with its kind.
 */
package unnamed;

public final class ManagerListener {
    public final int kind;
    public final CompositeHandler owner;

    public ManagerListener(CompositeHandler owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }
}
