/*
 * Checks how the tile draws its state, label, icon and subtitle from the settings, the stored
 * profile, the static session state and the static core. setUp resets those statics and builds the
 * service; draw runs onStartListening and then reads the tile, so each call reflects the state set
 * just before it. A store file with damaged contents must fail to load.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.Application;
import android.service.quicksettings.Tile;
import android.util.AtomicFile;

import com.github.talmetec.flutter_vless.VlessTileService;
import com.github.talmetec.flutter_vless.xray.service.XrayVPNService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TileStateTest {
    private Application app;
    private VlessTileService service;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Fixtures.installKeystore();
        XrayVPNService.serviceState = null;
        VpnStatus.state = ConnectionState.V2RAY_DISCONNECTED;
        // No core running inside the app; the second test sets one later to show that it blocks
        // the tile.
        VpnStatus.core = null;
        service = Robolectric.buildService(VlessTileService.class).create().get();
    }

    private Tile draw() {
        service.onStartListening();
        return service.getQsTile();
    }

    @Test
    public void enabledTileWithStoredProfileIsInactiveWithConfiguredLabelAndIcon() throws Exception {
        Fixtures.settings(app, true, "toggle", false, "ic_tile_shield");
        Fixtures.storeProfile(app, Fixtures.PROFILE);
        var tile = draw();
        assertEquals(Tile.STATE_INACTIVE, tile.getState());
        assertEquals("Cytavex", tile.getLabel());
        assertEquals(R.drawable.ic_tile_shield, tile.getIcon().getResId());
        assertEquals("Disconnected", tile.getSubtitle());
    }

    @Test
    public void stateFollowsSettingsSessionStatusAndCore() throws Exception {
        Fixtures.settings(app, true, "toggle", false, "no_such_icon");
        // No profile is stored yet, so the tile is unavailable, and an unknown icon name gives a
        // fixed fallback resource id instead of failing.
        assertEquals(Tile.STATE_UNAVAILABLE, draw().getState());
        assertEquals(0x7f07006a, service.getQsTile().getIcon().getResId());

        Fixtures.storeProfile(app, Fixtures.PROFILE);
        XrayVPNService.serviceState = new XrayVPNService.ServiceState(true, 1L);
        VpnStatus.state = ConnectionState.V2RAY_CONNECTED;
        // A running session counts as active whether connected or still connecting; only the
        // subtitle differs.
        assertEquals(Tile.STATE_ACTIVE, draw().getState());
        assertEquals("Connected", service.getQsTile().getSubtitle());
        VpnStatus.state = ConnectionState.V2RAY_CONNECTING;
        assertEquals(Tile.STATE_ACTIVE, draw().getState());
        assertEquals("Connecting…", service.getQsTile().getSubtitle());

        VpnStatus.core = new XrayCore();
        VpnStatus.core.start(Fixtures.PROFILE);
        // A running core inside the app makes the tile unavailable even though the session still
        // runs.
        assertEquals(Tile.STATE_UNAVAILABLE, draw().getState());

        Fixtures.settings(app, false, "toggle", false, "ic_tile");
        VpnStatus.core = null;
        // Disabled settings win over a stored profile and the still-running session state.
        assertEquals(Tile.STATE_UNAVAILABLE, draw().getState());
        assertEquals("Open the app to set up", service.getQsTile().getSubtitle());
    }

    @Test
    public void damagedProfileFailsToLoad() throws Exception {
        var store = new CompositeHandler(app, StoreName.QUICK_ACCESS);
        var file = (AtomicFile) store.secondary;
        var output = file.startWrite();
        // Twenty-nine zero bytes, committed through AtomicFile, replace the store's file.
        output.write(new byte[29]);
        file.finishWrite(output);
        // Both a full reload and a locked read reject those contents with
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, store::reloadState);
        assertThrows(IllegalArgumentException.class, () -> store.runWithFileLock(new LockedRead(store, 0)));
    }
}
