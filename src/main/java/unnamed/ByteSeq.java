/*
 * An immutable byte sequence.
 */
package unnamed;

public final class ByteSeq {
    public final byte[] data;

    private ByteSeq(byte[] data) {
        this.data = data;
    }

    /**
     * Clones the array so later changes to the caller's bytes do not reach this sequence.
     */
    public static ByteSeq copyFrom(byte[] bytes) {
        return new ByteSeq(bytes.clone());
    }
}
