/*
 * AES-EAX parameters: key size in bytes and the output prefix variant.
 */
package unnamed;

public final class EaxParameters {
    public final int keySizeBytes;
    public final SeparatorConstant variant;

    public EaxParameters(int keySizeBytes, SeparatorConstant variant) {
        this.keySizeBytes = keySizeBytes;
        this.variant = variant;
    }
}
