/*
 * Takes deep links delivered to an already running activity and passes auth links on to Flutter
 * over a method channel.
 */
package ru.cytavex.vpn;

import android.content.Intent;
import android.os.Bundle;

import unnamed.BaseActivity;
import unnamed.Equality;
import unnamed.FlutterChannel;
import unnamed.MessengerHost;

public final class MainActivity extends BaseActivity {
    public static final int DEFAULT_INT = 0;
    public FlutterChannel channel;
    public String pendingLink;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NotificationPollWorker.Companion.schedule(this);
    }

    @Override
    public void configureFlutterEngine(MessengerHost messenger) {
        channel = new FlutterChannel(messenger, "ru.cytavex.vpn/auth");
    }

    @Override
    public final void onNewIntent(Intent intent) {
        intent.getClass();
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent calls see this link instead of the
        // launch intent.
        setIntent(intent);
        var authLink = extractAuthLink(intent);
        if (authLink != null) {
            var channel = this.channel;
            // With no channel yet the link is not forwarded.
            if (channel != null) {
                channel.invoke("onAuthLink", authLink, null);
            }
        }
    }

    public static String extractAuthLink(Intent intent) {
        var data = intent != null ? intent.getData() : null;
        // Returns the full URI string only when both scheme and host match; a missing intent or
        // missing data gives null.
        return data != null && Equality.same(data.getScheme(), "uspeshnyyvpn") && Equality.same(data.getHost(), "auth") ? data.toString() : null;
    }
}
