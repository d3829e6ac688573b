/*
 * The method codec over a message codec: a call is the list [method, arguments], a success
 * envelope [result] and an error envelope [code, message, details].
 */
package unnamed;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;

public final class CallCodec {
    private final MessageCodec codec;

    public CallCodec(MessageCodec codec) {
        this.codec = codec;
    }

    public static final class Call {
        public final Object method;
        public final Object arguments;

        Call(Object method, Object arguments) {
            this.method = method;
            this.arguments = arguments;
        }
    }

    public ByteBuffer encodeCall(String method, Object arguments) {
        return codec.encode(Arrays.asList(method, arguments));
    }

    public Call decodeCall(ByteBuffer message) {
        var call = (List) codec.decode(message);
        return new Call(call.get(0), call.get(1));
    }

    public ByteBuffer encodeSuccess(Object result) {
        return codec.encode(Arrays.asList(result));
    }

    public ByteBuffer encodeError(String code, String message, Object details) {
        return codec.encode(Arrays.asList(code, message, details));
    }
}
