/*
 * AES-GCM parameters: key size in bytes and the output prefix variant.
 */
package unnamed;

public final class GcmParameters {
    public final int keySizeBytes;
    public final NamedConstant variant;

    public GcmParameters(int keySizeBytes, NamedConstant variant) {
        this.keySizeBytes = keySizeBytes;
        this.variant = variant;
    }
}
