/*
 * The app's file-locked stores.
 */
package unnamed;

public enum StoreName implements StoreConfig {
    // The Xray profile that the Quick Settings tile starts.
    QUICK_ACCESS("quick_access_profile", "quick_access_profile_key");

    private final String fileName;
    private final String keyAlias;

    StoreName(String fileName, String keyAlias) {
        this.fileName = fileName;
        this.keyAlias = keyAlias;
    }

    @Override
    public String fileName() {
        return fileName;
    }

    @Override
    public String keyAlias() {
        return keyAlias;
    }
}
