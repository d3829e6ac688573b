/*
 * Drives clicks on the quick-settings tile and checks what they start: VPN service intents, read
 * from the application's started-service queue, and activities, which the tile hands to its host.
 * setUp resets the static VPN state, stores settings and a profile, builds the tile service and
 * swaps its host for a proxy that collects each launched intent into opened. Tests then feed the
 * captured start and stop intents into XrayVPNService or the consent activity to move the shared
 * state on, so the order of calls within a test matters.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.service.quicksettings.IQSService;
import android.service.quicksettings.Tile;
import android.util.AtomicFile;

import com.github.talmetec.flutter_vless.VlessTilePermissionActivity;
import com.github.talmetec.flutter_vless.VlessTileService;
import com.github.talmetec.flutter_vless.xray.service.XrayVPNService;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVpnService;
import org.robolectric.util.ReflectionHelpers;

import ru.cytavex.vpn.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class TileClickTest {
    /**
     * A non-null prepare result stands for a VPN that still needs the user's consent; null means
     * it is already allowed.
     */
    private static final Intent CONSENT = new Intent("android.net.vpn.CONSENT");
    private final List<Intent> opened = new ArrayList<>();
    private Application app;
    private VlessTileService tile;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // These statics outlive a single test, so each test starts from no session, a disconnected
        // status and an already allowed VPN.
        XrayVPNService.serviceState = null;
        VpnStatus.state = ConnectionState.V2RAY_DISCONNECTED;
        ShadowVpnService.setPrepareResult(null);
        Fixtures.settings(app, true, "toggle", false, "ic_tile");
        Fixtures.storeProfile(app, Fixtures.PROFILE);
        tile = Robolectric.buildService(VlessTileService.class).create().get();
        // The system's tile host, which receives the activities that the tile opens.
        ReflectionHelpers.setField(tile, "mService", Proxy.newProxyInstance(IQSService.class.getClassLoader(), new Class<?>[] {IQSService.class},
            (proxy, method, args) -> {
                // Only activity launches are recorded; args[1] is the PendingIntent, and the
                // intent saved in it is what lands in opened.
                if (method.getName().equals("startActivity")) {
                    opened.add(shadowOf((PendingIntent) args[1]).getSavedIntent());
                }
                return null;
            }));
    }

    private Intent nextStart() {
        // Consumes the next started service intent, or gives null when none is queued.
        return shadowOf(app).getNextStartedService();
    }

    @Test
    public void clicksStartThenStopTheVpn() {
        tile.onClick();
        var start = nextStart();
        assertEquals("START", start.getStringExtra("qa_operation"));
        assertEquals(Fixtures.PROFILE, start.getStringExtra("qa_profile"));
        var vpn = Robolectric.buildService(XrayVPNService.class, start).create().startCommand(0, 1);
        assertTrue(XrayVPNService.serviceState.running);
        assertEquals(ConnectionState.V2RAY_CONNECTED, VpnStatus.state);
        tile.onStartListening();
        assertEquals(Tile.STATE_ACTIVE, tile.getQsTile().getState());

        tile.onClick();
        var stop = nextStart();
        assertEquals("STOP", stop.getStringExtra("qa_operation"));
        // The stop carries the running session's start time as qa_session, tying it to that
        // session.
        assertEquals(XrayVPNService.serviceState.startedAt.longValue(), stop.getLongExtra("qa_session", 0L));
        vpn.withIntent(stop).startCommand(0, 2);
        assertFalse(XrayVPNService.serviceState.running);
        assertEquals(ConnectionState.V2RAY_DISCONNECTED, VpnStatus.state);
    }

    @Test
    public void consentActivityStartsTheVpnOnlyAfterConsent() {
        ShadowVpnService.setPrepareResult(CONSENT);
        tile.onClick();
        // With consent needed the tile starts nothing itself and opens the permission activity
        // through its host.
        var request = opened.get(0);
        assertEquals(VlessTilePermissionActivity.class.getName(), request.getComponent().getClassName());
        var activity = Robolectric.buildActivity(VlessTilePermissionActivity.class, request).setup().get();
        assertEquals(CONSENT, shadowOf(activity).getNextStartedActivityForResult().intent);
        // Cleared before the result arrives, so a fresh prepare check now sees the VPN as allowed.
        ShadowVpnService.setPrepareResult(null);
        shadowOf(activity).receiveResult(CONSENT, Activity.RESULT_OK, null);
        var start = nextStart();
        assertEquals(XrayVPNService.class.getName(), start.getComponent().getClassName());
        assertEquals(Fixtures.PROFILE, start.getStringExtra("qa_profile"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void consentActivityFinishesWithoutStartingOnCancelOrStaleRequest() {
        ShadowVpnService.setPrepareResult(CONSENT);
        tile.onClick();
        var request = opened.get(0);
        var cancelled = Robolectric.buildActivity(VlessTilePermissionActivity.class, request).setup().get();
        shadowOf(cancelled).receiveResult(CONSENT, Activity.RESULT_CANCELED, null);
        assertTrue(cancelled.isFinishing());

        // A request whose qa_revision is set to 8, or whose profile is no longer the stored one,
        // makes the activity finish at once.
        var stale = new Intent(request).putExtra("qa_revision", 8L);
        assertTrue(Robolectric.buildActivity(VlessTilePermissionActivity.class, stale).setup().get().isFinishing());
        var otherProfile = new Intent(request).putExtra("qa_profile", "{}");
        assertTrue(Robolectric.buildActivity(VlessTilePermissionActivity.class, otherProfile).setup().get().isFinishing());
        // None of the cancelled or stale requests started the service.
        assertNull(nextStart());
    }

    @Test
    public void clickOpensAppDropsUnreadableProfileAndWaitsForUnlock() throws Exception {
        // In "openApp" mode the click opens MainActivity.
        Fixtures.settings(app, true, "openApp", false, "ic_tile");
        tile.onClick();
        // Back in "toggle" mode but with the quick-access store's file deleted, the click also
        // opens MainActivity rather than starting the VPN.
        Fixtures.settings(app, true, "toggle", false, "ic_tile");
        ((AtomicFile) new CompositeHandler(app, StoreName.QUICK_ACCESS).secondary).delete();
        tile.onClick();
        assertEquals(2, opened.size());
        for (var intent : opened) {
            assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        }

        Fixtures.storeProfile(app, "");
        tile.onClick();
        // With an empty stored profile the click neither starts the service nor opens another
        // activity.
        assertNull(nextStart());
        assertEquals(2, opened.size());

        Fixtures.storeProfile(app, Fixtures.PROFILE);
        Fixtures.settings(app, true, "toggle", true, "ic_tile");
        // With the fourth settings flag on and the device locked, the click leaves the tile
        // unlocked first and only then sends START.
        shadowOf(tile).setLocked(true);
        tile.onClick();
        assertFalse(tile.isLocked());
        assertEquals("START", nextStart().getStringExtra("qa_operation"));
    }
}
