/*
 * Held for the manager that made it, with its kind.
 */
package unnamed;

public final class IndexedTask {
    public final int kind;
    public final CompositeHandler owner;

    public IndexedTask(int kind, CompositeHandler owner) {
        this.kind = kind;
        this.owner = owner;
    }
}
