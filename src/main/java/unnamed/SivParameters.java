/*
 * AES-SIV parameters: key size in bytes and the output prefix variant.
 */
package unnamed;

public final class SivParameters {
    public final int keySizeBytes;
    public final SivVariant variant;

    public SivParameters(int keySizeBytes, SivVariant variant) {
        this.keySizeBytes = keySizeBytes;
        this.variant = variant;
    }
}
