/*
 * AES-CMAC parameters: key and tag size in bytes and the output prefix variant.
 */
package unnamed;

public final class CmacParameters {
    public final int keySizeBytes;
    public final int tagSizeBytes;
    public final NamedConstant variant;

    public CmacParameters(int keySizeBytes, int tagSizeBytes, NamedConstant variant) {
        this.keySizeBytes = keySizeBytes;
        this.tagSizeBytes = tagSizeBytes;
        this.variant = variant;
    }
}
