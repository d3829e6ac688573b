/*
 * How urgently a transport event is uploaded.
 */
package unnamed;

public enum EventPriority {
    DEFAULT, VERY_LOW, HIGHEST
}
