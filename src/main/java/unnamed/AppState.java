/*
 * The app's quick-access settings as the tile reads them: the revision of the stored profile and
 * the tile's configuration.
 */
package unnamed;

public final class AppState {
    public final long profileId;
    public final QuickAccessConfig config;

    public AppState(long profileId, TileConfig tile) {
        this.profileId = profileId;
        this.config = new QuickAccessConfig(tile);
    }

    public static final class QuickAccessConfig {
        public final TileConfig config;

        QuickAccessConfig(TileConfig config) {
            this.config = config;
        }
    }

    public static final class TileConfig {
        public final boolean enabled;
        // "toggle" or "openApp".
        public final String action;
        public final String label;
        // A drawable name; an unknown one gives the built-in tile icon.
        public final String iconName;
        public final boolean requiresUnlock;

        public TileConfig(boolean enabled, String action, String label, String iconName, boolean requiresUnlock) {
            this.enabled = enabled;
            this.action = action;
            this.label = label;
            this.iconName = iconName;
            this.requiresUnlock = requiresUnlock;
        }
    }
}
