/*
 * Work that CompositeHandler.runWithFileLock runs while it holds the store's locks.
 */
package unnamed;

public interface LockedAction {
    Object invoke() throws Exception;
}
