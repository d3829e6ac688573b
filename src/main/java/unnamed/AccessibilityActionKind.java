/*
 * Semantics actions that the engine performs on a node.
 */
package unnamed;

public enum AccessibilityActionKind {
    TAP, LONG_PRESS
}
