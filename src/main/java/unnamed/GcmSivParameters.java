/*
 * AES-GCM-SIV parameters: key size in bytes and the output prefix variant.
 */
package unnamed;

public final class GcmSivParameters {
    public final int keySizeBytes;
    public final SeparatorConstant variant;

    public GcmSivParameters(int keySizeBytes, SeparatorConstant variant) {
        this.keySizeBytes = keySizeBytes;
        this.variant = variant;
    }
}
