/*
 * The context of a blocking run that carries nothing.
 */
package unnamed;

public enum EmptyContext {
    INSTANCE
}
