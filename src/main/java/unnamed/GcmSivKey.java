/*
 * An AES-GCM-SIV key that passed its builder's checks.
 */
package unnamed;

public final class GcmSivKey {
}
