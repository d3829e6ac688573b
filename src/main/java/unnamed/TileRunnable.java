/*
 * Carries out a tile request (kind 10). OPEN opens the app; a START that still needs VPN consent
 * opens VlessTilePermissionActivity with the request; anything else goes to the VPN service.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Intent;
import android.net.VpnService;
import android.os.Build;

import com.github.talmetec.flutter_vless.VlessTilePermissionActivity;
import com.github.talmetec.flutter_vless.VlessTileService;

import ru.cytavex.vpn.MainActivity;

public final class TileRunnable implements Runnable {
    private final VlessTileService tile;
    private final TileRequest request;

    public TileRunnable(int kind, VlessTileService tile, TileRequest request) {
        this.tile = tile;
        this.request = request;
    }

    @Override
    public void run() {
        Intent intent;
        if (request.operation == ToggleOperation.OPEN) {
            intent = new Intent(tile, MainActivity.class);
        } else if (request.operation == ToggleOperation.START && VpnService.prepare(tile) != null) {
            intent = new Intent(tile, VlessTilePermissionActivity.class)
                .putExtra("qa_revision", request.revision)
                .putExtra("qa_configured", request.configured)
                .putExtra("qa_operation", request.operation.name())
                .putExtra("qa_session", request.session)
                .putExtra("qa_profile", request.profile);
        } else {
            tile.sendToggleCommand(request);
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // From API 34 a tile may only start an activity through a PendingIntent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            tile.startActivityAndCollapse(PendingIntent.getActivity(tile, 0, intent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
        } else {
            tile.startActivityAndCollapse(intent);
        }
    }
}
