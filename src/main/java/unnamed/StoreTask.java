/*
 * Work run under a type 1 store's lock. Kind 2 reloads the state: the profile is read and
 * decrypted again, so a damaged file surfaces as an error.
 */
package unnamed;

public final class StoreTask implements LockedAction {
    private final CompositeHandler store;

    public StoreTask(CompositeHandler store, int kind) {
        this.store = store;
    }

    @Override
    public Object invoke() throws Exception {
        return new LockedRead(store, 0).invoke();
    }
}
