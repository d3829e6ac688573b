/*
 * The input that extractors read, starting at byte position of a stream of the given length
 * (negative when unknown). Peeked bytes are kept, so after peekPosition is set back to 0 they are
 * peeked or read again. Reading or peeking past the end throws EOFException.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.util.Arrays;

public final class ExtractorReadInput {
    public long position;
    // Offset of the next peek from position.
    public int peekPosition;
    public final long length;
    private final DataSourceReader reader;
    private byte[] peeked = new byte[0];
    private int peekedLength;

    public ExtractorReadInput(DataSourceReader reader, long position, long length) {
        this.reader = reader;
        this.position = position;
        this.length = length;
    }

    public void peekFully(byte[] target, int offset, int count) throws IOException {
        fill(peekPosition + count);
        System.arraycopy(peeked, peekPosition, target, offset, count);
        peekPosition += count;
    }

    public void readFully(byte[] target, int offset, int count) throws IOException {
        fill(count);
        System.arraycopy(peeked, 0, target, offset, count);
        System.arraycopy(peeked, count, peeked, 0, peekedLength - count);
        peekedLength -= count;
        peekPosition = Math.max(0, peekPosition - count);
        position += count;
    }

    // Makes the first count bytes from position available in the peek buffer.
    private void fill(int count) throws IOException {
        if (peeked.length < count) {
            peeked = Arrays.copyOf(peeked, Math.max(count, peeked.length * 2));
        }
        while (peekedLength < count) {
            var read = reader.read(peeked, peekedLength, count - peekedLength);
            if (read == -1) {
                throw new EOFException();
            }
            peekedLength += read;
        }
    }
}
