/*
 * Carries an encoded answer back to the sender of a message; null means no answer.
 */
package unnamed;

import java.nio.ByteBuffer;

public interface Reply {
    void reply(ByteBuffer reply);
}
