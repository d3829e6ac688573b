/*
 * An AES-CMAC key: its parameters and the prefix put before its tags.
 */
package unnamed;

public final class CmacKey {
    public final CmacParameters parameters;
    public final ByteSeq outputPrefix;

    public CmacKey(CmacParameters parameters, ByteSeq outputPrefix) {
        this.parameters = parameters;
        this.outputPrefix = outputPrefix;
    }
}
