/*
 * Identifies one owner of a shared resource.
 */
package unnamed;

public final class OwnerToken {
}
