/*
 * Takes a decoded answer.
 */
package unnamed;

public interface ReplyCallback {
    void reply(Object reply);
}
