/*
 * Secret key material.
 */
package unnamed;

public final class SecretBytesHolder {
    /**
     * The constructor keeps the reference it receives.
     */
    public final ByteSeq bytes;

    public SecretBytesHolder(ByteSeq bytes) {
        this.bytes = bytes;
    }
}
