/*
 * Something that loads in the background and rethrows the error that should stop its user.
 */
package unnamed;

public interface LoadErrorThrowing {
    void checkForError();
}
