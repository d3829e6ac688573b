/*
 * Quick Settings tile helpers: reading a TileRequest back from its intent extras, and asking the
 * system to rebind the tile so that it redraws.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.service.quicksettings.TileService;

import com.github.talmetec.flutter_vless.VlessTileService;

public final class QuickAccess {
    // Null when an extra is missing or the operation is not a ToggleOperation name.
    public static TileRequest parseRequest(Intent intent) {
        if (intent == null || !intent.hasExtra("qa_revision") || !intent.hasExtra("qa_session")) {
            return null;
        }
        var operation = intent.getStringExtra("qa_operation");
        var configured = intent.getStringExtra("qa_configured");
        if (operation == null || configured == null) {
            return null;
        }
        try {
            return new TileRequest(intent.getLongExtra("qa_revision", 0L), configured, ToggleOperation.valueOf(operation),
                intent.getLongExtra("qa_session", 0L), intent.getStringExtra("qa_profile"));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static void requestTileRefresh(Context context) {
        TileService.requestListeningState(context, new ComponentName(context, VlessTileService.class));
    }
}
