/*
 * The request template a camera graph uses.
 */
package unnamed;

public enum TemplateKind {
    STANDARD
}
