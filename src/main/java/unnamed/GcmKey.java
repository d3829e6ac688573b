/*
 * An AES-GCM key that passed its builder's checks.
 */
package unnamed;

public final class GcmKey {
}
