/*
 * The standard codec of every channel here: null, numbers, strings, byte arrays, lists and maps
 * (and any other serializable value) travel as Java serialization, which both ends share.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;

public final class MessageCodecs implements MessageCodec {
    public static final MessageCodecs STANDARD = new MessageCodecs();

    @Override
    public ByteBuffer encode(Object message) {
        var bytes = new ByteArrayOutputStream();
        try (var output = new ObjectOutputStream(bytes)) {
            output.writeObject(message);
        } catch (IOException e) {
            throw new IllegalArgumentException("Message not supported: " + message, e);
        }
        return ByteBuffer.wrap(bytes.toByteArray());
    }

    @Override
    public Object decode(ByteBuffer message) {
        if (message == null) {
            return null;
        }
        var bytes = new byte[message.remaining()];
        message.duplicate().get(bytes);
        try (var input = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
            return input.readObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
