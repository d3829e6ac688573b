/*
 * Checks that MainActivity forwards an incoming view intent to Dart over the auth channel only
 * when both the scheme and the host match the auth link. A handler on the messenger's peer end
 * decodes each call, so the test sees exactly the method name and arguments the Dart side would
 * receive.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import androidx.work.testing.WorkManagerTestInitHelper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.cytavex.vpn.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class AuthLinkTest {
    @Test
    public void authLinkReachesDartOnlyForTheAuthHost() {
        WorkManagerTestInitHelper.initializeTestWorkManager(RuntimeEnvironment.getApplication());
        var launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        var controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
        var activity = controller.get();
        var codec = new CallCodec(MessageCodecs.STANDARD);
        List<CallCodec.Call> calls = new ArrayList<>();
        activity.messenger.peer.setHandler("ru.cytavex.vpn/auth", (message, reply) -> calls.add(codec.decodeCall(message)));

        var link = new Intent(Intent.ACTION_VIEW, Uri.parse("uspeshnyyvpn://auth?code=abc"));
        // newIntent delivers the link to the running activity. The call arrives synchronously with
        // the full URI string as its argument, and the activity's current intent is replaced by
        // the link.
        controller.newIntent(link);
        assertEquals(1, calls.size());
        assertEquals("onAuthLink", calls.get(0).method);
        assertEquals("uspeshnyyvpn://auth?code=abc", calls.get(0).arguments);
        assertEquals(link, activity.getIntent());

        // Neither an https link with an auth path nor the right scheme with another host produces
        // a call, so the count stays at one.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/auth")));
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("uspeshnyyvpn://other")));
        assertEquals(1, calls.size());
    }
}
