/*
 * Names one file-locked store: its data file and the keystore alias of the key that encrypts it.
 */
package unnamed;

public interface StoreConfig {
    String fileName();

    String keyAlias();
}
