/*
 * Joins a base URL and an absolute path such as "/api/notifications/pending".
 */
package unnamed;

public final class UrlUtil {
    public static String resolve(String base, String path) {
        return base + path;
    }
}
