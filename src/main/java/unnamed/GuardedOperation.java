/*
 * A unit of work with a result, such as one run inside a store transaction.
 */
package unnamed;

public interface GuardedOperation {
    Object execute();
}
