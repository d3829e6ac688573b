/*
 * Lets a Quick Settings tile start the VPN even when VPN permission has not been granted yet. The
 * launching intent is parsed into a start request and validated, and the activity simply finishes
 * if that fails. A consent dialog is shown only when VpnService.prepare returns one. After
 * consent, or when none is needed, the request is checked again and XrayVPNService is started with
 * a toggle action, and the activity always finishes at the end.
 */
package com.github.talmetec.flutter_vless;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Intent;
import android.net.VpnService;
import android.os.Build;
import android.os.Bundle;

import com.github.talmetec.flutter_vless.xray.service.XrayVPNService;

import unnamed.AppContainer;
import unnamed.CompositeHandler;
import unnamed.Equality;
import unnamed.LockedRead;
import unnamed.QuickAccess;
import unnamed.ServiceCompat;
import unnamed.StoreName;
import unnamed.TileRequest;
import unnamed.ToggleOperation;

public final class VlessTilePermissionActivity extends Activity {

    private static final int REQUEST_VPN_PERMISSION = 24;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        var request = readQuickAccessRequest();
        if (request == null) {
            finish();
            return;
        }

        // On recreation the earlier instance has already launched the consent dialog, and its
        // result still arrives in onActivityResult, so asking again would open a second dialog.
        if (savedInstanceState != null) {
            return;
        }

        var permissionIntent = VpnService.prepare(this);
        if (permissionIntent == null) {
            sendToggleIntent();
            return;
        }

        startActivityForResult(permissionIntent, REQUEST_VPN_PERMISSION);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled dialog or any other request code ends the activity without starting the
        // service.
        if (requestCode == REQUEST_VPN_PERMISSION && resultCode == RESULT_OK) {
            sendToggleIntent();
            return;
        }

        finish();
    }

    /**
     * Returns the request only if it is a START, passes isValid for the current app state and
     * keyguard lock, finds no running service session, and carries a profile equal to the one
     * stored under the quick-access file lock. Every other case gives null.
     */
    public final TileRequest readQuickAccessRequest() {
        var request = QuickAccess.parseRequest(getIntent());
        if (request == null || request.operation != ToggleOperation.START) {
            return null;
        }
        var container = new AppContainer(this, 0);
        if (!request.isValid(container.state(), getSystemService(KeyguardManager.class).isKeyguardLocked())) {
            return null;
        }
        var session = XrayVPNService.serviceState;
        if (session != null && session.running) {
            return null;
        }
        var store = new CompositeHandler(this, StoreName.QUICK_ACCESS);
        return Equality.same((String) store.runWithFileLock(new LockedRead(store, 0)), request.profile) ? request : null;
    }

    public final void sendToggleIntent() {
        // Checked again because the app state, the stored profile or the permission may have
        // changed while the consent dialog was showing.
        var request = readQuickAccessRequest();
        if (request != null && VpnService.prepare(this) == null) {
            var intent = new Intent(this, XrayVPNService.class)
                .setAction("com.github.talmetec.flutter_vless.QUICK_ACCESS_TOGGLE")
                .putExtra("qa_revision", request.revision)
                .putExtra("qa_configured", request.configured)
                .putExtra("qa_operation", request.operation.name())
                .putExtra("qa_session", request.session)
                .putExtra("qa_profile", request.profile);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ServiceCompat.startForegroundFromActivity(this, intent);
            } else {
                startService(intent);
            }
        }
        finish();
    }
}
