/*
 * The VPN service that the Quick Settings tile drives. A QUICK_ACCESS_TOGGLE START goes
 * foreground and runs its own Xray core with the request's profile; a STOP ends the session only
 * when it names that session's start time. serviceState tells the tile whether a session runs.
 */
package com.github.talmetec.flutter_vless.xray.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.VpnService;

import unnamed.ConnectionState;
import unnamed.QuickAccess;
import unnamed.R;
import unnamed.ToggleOperation;
import unnamed.VpnStatus;
import unnamed.XrayCore;

public final class XrayVPNService extends VpnService {

    /**
     * Shared with the tile and read from other threads, hence volatile; null until the first
     * START, and replaced as a whole object rather than changed in place.
     */
    public static volatile ServiceState serviceState;
    private XrayCore core;

    public static final class ServiceState {
        public final boolean running;
        /**
         * Wall-clock milliseconds of the START; null once the session is stopped.
         */
        public final Long startedAt;

        public ServiceState(boolean running, Long startedAt) {
            this.running = running;
            this.startedAt = startedAt;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or any other action yields no request, so the service neither starts nor
        // refreshes the tile.
        var request = intent == null || !"com.github.talmetec.flutter_vless.QUICK_ACCESS_TOGGLE".equals(intent.getAction())
            ? null : QuickAccess.parseRequest(intent);
        if (request == null) {
            return START_NOT_STICKY;
        }
        var session = serviceState;
        // A START while a session already runs only reaches the tile refresh, so no second core is
        // made.
        if (request.operation == ToggleOperation.START && (session == null || !session.running)) {
            // The channel must exist before startForeground posts a notification on it.
            getSystemService(NotificationManager.class).createNotificationChannel(
                new NotificationChannel("vpn", getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
            startForeground(1, new Notification.Builder(this, "vpn")
                .setSmallIcon(R.drawable.ic_tile)
                .setContentTitle(getString(R.string.tile_subtitle_active))
                .build());
            core = new XrayCore();
            core.start(request.profile);
            serviceState = new ServiceState(true, System.currentTimeMillis());
            VpnStatus.state = ConnectionState.V2RAY_CONNECTED;
        } else if (request.operation == ToggleOperation.STOP && session != null && session.running
            && session.startedAt == request.session) {
            core.stop();
            serviceState = new ServiceState(false, null);
            VpnStatus.state = ConnectionState.V2RAY_DISCONNECTED;
            // Leaving foreground with STOP_FOREGROUND_REMOVE takes the notification away before
            // the service stops itself.
            stopForeground(STOP_FOREGROUND_REMOVE);
            stopSelf();
        }
        // Every parsed request refreshes the tile, even one that changed nothing, so the tile
        // rereads serviceState.
        QuickAccess.requestTileRefresh(this);
        return START_NOT_STICKY;
    }
}
