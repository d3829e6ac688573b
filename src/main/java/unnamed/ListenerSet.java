/*
 * Carried into a camera graph's session.
 */
package unnamed;

public final class ListenerSet {
}
