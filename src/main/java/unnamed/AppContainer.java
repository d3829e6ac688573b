/*
 * Reads the app's quick-access settings from the SharedPreferences file "quick_access" that the
 * app writes. Absent values give quick access disabled.
 */
package unnamed;

import android.content.Context;

public final class AppContainer {
    public static final String PREFS = "quick_access";
    private final Context context;

    public AppContainer(Context context, int kind) {
        this.context = context;
    }

    public AppState state() {
        var prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        return new AppState(prefs.getLong("profile_id", 0L), new AppState.TileConfig(
            prefs.getBoolean("enabled", false),
            prefs.getString("action", "toggle"),
            prefs.getString("label", "VPN"),
            prefs.getString("icon_name", "ic_tile"),
            prefs.getBoolean("requires_unlock", false)));
    }

    // Runs the query under this container's lock.
    public synchronized Object withState(StateQuery query) {
        return query.invoke();
    }
}
