/*
 * An AES-SIV key that passed its builder's checks.
 */
package unnamed;

public final class SivKey {
}
