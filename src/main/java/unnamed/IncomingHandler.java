/*
 * Handles decoded messages that arrive on a message channel.
 */
package unnamed;

public interface IncomingHandler {
    void onMessage(Object message, ReplyCallback reply);
}
