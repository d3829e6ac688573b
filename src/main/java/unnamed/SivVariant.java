/*
 * The output prefix variants of AES-SIV keys.
 */
package unnamed;

public enum SivVariant {
    NO_PREFIX, ZERO_PREFIX, ONE_PREFIX
}
