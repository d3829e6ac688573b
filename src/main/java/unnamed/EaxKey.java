/*
 * An AES-EAX key that passed its builder's checks.
 */
package unnamed;

public final class EaxKey {
}
