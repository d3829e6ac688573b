/*
 * The priority at which a request setting is changed.
 */
package unnamed;

public enum OptionPriority {
    DEFAULT
}
