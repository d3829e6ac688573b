/*
 * Text checks shared by the app's own code.
 */
package unnamed;

public final class Strings {
    // True for an empty text or one made only of whitespace.
    public static boolean isBlankText(String text) {
        return text.isBlank();
    }
}
