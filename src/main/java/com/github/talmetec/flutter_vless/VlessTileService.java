/*
 * Backs a Quick Settings tile that shows and toggles the Xray VPN. computeTileState combines the
 * running service session, the app's quick-access config, a flag from the quick-access file store
 * and the global VpnStatus, and refreshTile turns that into label, icon, state and subtitle. A
 * click chooses between toggling and opening the app, builds a TileRequest with the stored profile
 * and session, and runs it through TileRunnable, behind device unlock when the config asks for it.
 * The static instance points at the tile service that is currently listening.
 */
package com.github.talmetec.flutter_vless;

import android.content.Intent;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.service.quicksettings.Tile;
import android.service.quicksettings.TileService;

import com.github.talmetec.flutter_vless.xray.service.XrayVPNService;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import unnamed.AppContainer;
import unnamed.AppState;
import unnamed.CompositeHandler;
import unnamed.ConnectionState;
import unnamed.Dispatcher;
import unnamed.DispatcherConfig;
import unnamed.Equality;
import unnamed.ListUtils;
import unnamed.LockedRead;
import unnamed.QuickAccess;
import unnamed.R;
import unnamed.ServiceCompat;
import unnamed.StateQuery;
import unnamed.StoreName;
import unnamed.TileAction;
import unnamed.TileRequest;
import unnamed.TileRunnable;
import unnamed.TileState;
import unnamed.ToggleOperation;
import unnamed.VpnStatus;

public final class VlessTileService extends TileService {

    /**
     * Set on every start of listening and cleared only by the instance it still points at, so an
     * old instance that is stopping cannot clear a newer one's reference.
     */
    public static volatile WeakReference instance;
    public static final Dispatcher dispatcher = new Dispatcher(new DispatcherConfig(14));

    public boolean listening;

    @Override
    public final void onStartListening() {
        super.onStartListening();
        listening = true;
        instance = new WeakReference<>(this);
        refreshTile();
    }

    @Override
    public final void onStopListening() {
        listening = false;
        Reference reference = instance;
        if ((reference != null ? reference.get() : null) == this) {
            instance = null;
        }
        super.onStopListening();
    }

    @Override
    public final void onTileAdded() {
        super.onTileAdded();
        QuickAccess.requestTileRefresh(this);
        // Only refreshes while listening, since the tile may be drawn only in that window.
        if (listening) {
            refreshTile();
        }
    }

    @Override
    public final void onClick() {
        super.onClick();

        var container = new AppContainer(this, 0);
        var appState = (AppState) container.withState(new StateQuery(container, 1));
        var config = appState.config.config;
        // With quick access disabled the click only redraws the tile, which computeTileState then
        // reports as UNAVAILABLE.
        if (!config.enabled) {
            refreshTile();
            return;
        }

        var tileState = computeTileState();
        var opensApp = Equality.same(config.action, "openApp");
        var appBusy = VpnStatus.managedByApp || VpnStatus.lockedByApp;
        // An active or connecting tile opens the app while the app holds the connection.
        TileAction action;
        // For example, an ACTIVE tile whose action is not openApp toggles when the app neither
        // manages nor locks the VPN, and opens the app when it does. An INACTIVE tile toggles
        // whatever the app is doing.
        if (tileState == TileState.UNAVAILABLE) {
            action = TileAction.OPEN_APP;
        } else if (!opensApp && (!ListUtils.listOf(new TileState[]{TileState.ACTIVE, TileState.CONNECTING}).contains(tileState) || !appBusy)) {
            action = TileAction.TOGGLE;
        } else {
            action = TileAction.OPEN_APP;
        }
        if (action == TileAction.NONE) {
            return;
        }

        var session = XrayVPNService.serviceState;
        var stoppableSession = session != null && session.running ? session.startedAt : null;
        // STOP is chosen only when a running session has a start time. OPEN never reads the store,
        // so its profile stays null.
        var operation = action == TileAction.OPEN_APP ? ToggleOperation.OPEN : stoppableSession != null ? ToggleOperation.STOP : ToggleOperation.START;
        String profile = null;
        if (operation == ToggleOperation.START) {
            // A failed read counts as no stored value.
            try {
                var store = new CompositeHandler(this, StoreName.QUICK_ACCESS);
                profile = (String) store.runWithFileLock(new LockedRead(store, 0));
            } catch (Throwable e) {
                profile = null;
            }
            // Without a stored profile a start is dropped silently, and the tile is not refreshed.
            if (profile == null) {
                return;
            }
        }

        var sessionRequest = new TileRequest(
            appState.profileId,
            config.action,
            operation,
            stoppableSession != null ? stoppableSession.longValue() : 0L,
            profile
        );
        // Only a STOP carries the session start time; START and OPEN send 0 even while a session
        // is running.
        var request = operation == ToggleOperation.STOP ? sessionRequest : new TileRequest(
            appState.profileId,
            config.action,
            operation,
            0L,
            profile
        );
        var launch = new TileRunnable(10, this, request);

        // unlockAndRun holds the launch back until the user unlocks the device.
        if (config.requiresUnlock && isLocked()) {
            unlockAndRun(launch);
        } else {
            launch.run();
        }
    }

    public final void sendToggleCommand(TileRequest request) {
        var intent = new Intent(this, XrayVPNService.class)
            .setAction("com.github.talmetec.flutter_vless.QUICK_ACCESS_TOGGLE")
            .putExtra("qa_revision", request.revision)
            .putExtra("qa_configured", request.configured)
            .putExtra("qa_operation", request.operation.name())
            .putExtra("qa_session", request.session)
            .putExtra("qa_profile", request.profile);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ServiceCompat.startForegroundFromTile(this, intent);
        } else {
            startService(intent);
        }
    }

    public final void refreshTile() {
        var tile = getQsTile();
        // Null when the tile is not bound, so there is nothing to draw.
        if (tile == null) {
            return;
        }

        var container = new AppContainer(this, 0);
        var config = container.state().config.config;
        var state = computeTileState();
        tile.setLabel(config.label);

        var identifier = getResources().getIdentifier(config.iconName, "drawable", getPackageName());
        // getIdentifier returns 0 for an unknown icon name, and the fixed built-in drawable is
        // used instead.
        tile.setIcon(Icon.createWithResource(this, identifier != 0 ? identifier : R.drawable.ic_tile));
        // ACTIVE and CONNECTING share one tile state, so only the subtitle tells them apart.
        tile.setState(state == TileState.ACTIVE || state == TileState.CONNECTING ? Tile.STATE_ACTIVE : state == TileState.INACTIVE ? Tile.STATE_INACTIVE : Tile.STATE_UNAVAILABLE);

        // Tile subtitles exist from API 29 on; older devices show only the label and the state.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            int subtitleRes;
            switch (state) {
                case ACTIVE:
                    subtitleRes = R.string.tile_subtitle_active;
                    break;
                case CONNECTING:
                    subtitleRes = R.string.tile_subtitle_connecting;
                    break;
                case INACTIVE:
                    subtitleRes = R.string.tile_subtitle_inactive;
                    break;
                default:
                    subtitleRes = R.string.tile_subtitle_unavailable;
                    break;
            }
            tile.setSubtitle(getString(subtitleRes));
        }
        tile.updateTile();
    }

    /**
     * Returns UNAVAILABLE whenever quick access is disabled, or when the core reports running
     * while the service or the status shows activity. Otherwise a running session gives ACTIVE
     * when connected and CONNECTING in every other case. With no session, a status that is neither
     * connected nor connecting gives INACTIVE only if the stored flag is true. For example, no
     * session with status CONNECTED gives UNAVAILABLE.
     */
    public final TileState computeTileState() {
        var session = XrayVPNService.serviceState;
        var serviceRunning = session != null && session.running;
        var quickAccess = new AppContainer(this, 0).state().config.config.enabled;
        var store = new CompositeHandler(this, StoreName.QUICK_ACCESS);
        var profileStored = ((Boolean) store.runWithFileLock(new LockedRead(store, 3))).booleanValue();
        var status = VpnStatus.state;
        var connected = status == ConnectionState.V2RAY_CONNECTED;
        var coreRunning = false;
        var connecting = status == ConnectionState.V2RAY_CONNECTING;
        var active = serviceRunning || status != ConnectionState.V2RAY_DISCONNECTED;
        var core = VpnStatus.core;
        if (active && core != null && core.running) {
            coreRunning = true;
        }
        var available = quickAccess && !coreRunning;
        if (!available) {
            return TileState.UNAVAILABLE;
        }
        if (serviceRunning) {
            return connected ? TileState.ACTIVE : TileState.CONNECTING;
        }
        if (!connected && !connecting) {
            return profileStored ? TileState.INACTIVE : TileState.UNAVAILABLE;
        }
        return TileState.UNAVAILABLE;
    }

    @Override
    public final void onDestroy() {
        // Clears the shared reference under the same ownership check as onStopListening.
        listening = false;
        Reference reference = instance;
        if ((reference != null ? reference.get() : null) == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
