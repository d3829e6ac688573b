/*
 * Background worker that polls a backend for pending account notifications and posts them on the
 * device. doWork reads the bearer token from private shared preferences, fetches the pending list
 * through request, shows each entry through show, and then acknowledges the shown ids with a
 * second request. A missing token or missing notification permission ends the run as success, so
 * no retry is scheduled. A non-2xx fetch or any thrown exception asks WorkManager to retry.
 */
package ru.cytavex.vpn;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.CloseableUtil;
import unnamed.Charsets;
import unnamed.ChannelFactory;
import unnamed.NotificationBuilder;
import unnamed.NotificationStyle;
import unnamed.PermissionCompat;
import unnamed.R;
import unnamed.ServiceCompat;
import unnamed.Strings;
import unnamed.TextReads;
import unnamed.UrlUtil;
import unnamed.WorkerCompanion;

public final class NotificationPollWorker extends Worker {

    public static final WorkerCompanion Companion = new WorkerCompanion();
    public static final String PREFS = "cytavex_native";
    public static final String KEY_TOKEN = "auth_token";
    private static final String BASE_URL = "https://mobileapp.vpn-service.example";
    public static final String WORK_NAME = "cytavex_notification_poll";
    private static final String CHANNEL_ID = "cytavex_account";
    private final Context ctx;

    public NotificationPollWorker(Context ctx, WorkerParameters parameters) {
        super(ctx, parameters);
        this.ctx = ctx;
    }

    @Override
    public ListenableWorker.Result doWork() {
        var token = ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_TOKEN, null);
        if (token == null || Strings.isBlankText(token)) {
            return Result.success();
        }
        if (!hasPermission()) {
            return Result.success();
        }
        try {
            var response = request("GET", "/api/notifications/pending", token, null);
            // Null means a non-2xx status, which is treated as a temporary failure.
            if (response == null) {
                return Result.retry();
            }
            // A body without a notifications array counts as nothing to show.
            var notifications = new JSONObject(response).optJSONArray("notifications");
            if (notifications == null) {
                return Result.success();
            }
            var acknowledgedIds = new JSONArray();
            for (var index = 0; index < notifications.length(); index++) {
                var notification = notifications.optJSONObject(index);
                if (notification != null) {
                    // Entries without an id fall back to 1, so several such entries replace each
                    // other's notification and share one pending intent request code.
                    var id = notification.optInt("id", 1);
                    var title = notification.optString("title", "ExampleApp");
                    title.getClass();
                    var text = notification.optString("body", "");
                    text.getClass();
                    // show always returns true, so every entry that parses as an object is
                    // acknowledged.
                    if (show(id, title, text)) {
                        acknowledgedIds.put(id);
                    }
                }
            }
            // The acknowledgement reply is ignored, so a non-2xx answer still ends in success,
            // while a thrown error makes the whole run retry.
            if (acknowledgedIds.length() > 0) {
                request(
                    "POST",
                    "/api/notifications/ack",
                    token,
                    new JSONObject().put("ids", acknowledgedIds).toString()
                );
            }
            return Result.success();
        } catch (Exception e) {
            return Result.retry();
        }
    }

    private boolean hasPermission() {
        // Before API 33 posting needs no runtime permission; from 33 on it has to be granted.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
            || PermissionCompat.check(ctx, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED;
    }

    private boolean show(int id, String title, String text) {
        var systemService = ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        systemService.getClass();
        var manager = (NotificationManager) systemService;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel is created on every call, and creating a channel whose id already exists
            // changes nothing.
            ServiceCompat.prepareChannel();
            manager.createNotificationChannel(ChannelFactory.create());
        }
        var mainIntent = new Intent(ctx, MainActivity.class);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Using the notification id as the request code gives each notification its own pending
        // intent instead of one shared intent being overwritten.
        var pendingIntent = PendingIntent.getActivity(
            ctx,
            id,
            mainIntent,
            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );
        var notification = new NotificationBuilder(ctx, CHANNEL_ID);
        notification.notification.icon = R.mipmap.ic_launcher;
        notification.contentTitle = NotificationBuilder.sanitize(title);
        notification.contentText = NotificationBuilder.sanitize(text);
        var style = new NotificationStyle(17, false);
        style.bigText = NotificationBuilder.sanitize(text);
        notification.setStyle(style);
        notification.priority = Notification.PRIORITY_HIGH;
        notification.autoCancel();
        notification.contentIntent = pendingIntent;
        var built = notification.build();
        built.getClass();
        manager.notify(id, built);
        return true;
    }

    /**
     * Sends an authenticated request to the fixed base URL with 10 second connect and read
     * timeouts, writing jsonBody as UTF-8 when one is given. It returns the whole response body
     * for a 2xx status and null for any other status, and connection errors propagate as
     * IOException. The connection is disconnected on every path.
     */
    private String request(String method, String path, String bearerToken, String jsonBody) throws IOException {
        var url = UrlUtil.resolve(BASE_URL, path);
        var urlConnection = new URL(url).openConnection();
        urlConnection.getClass();
        var connection = (HttpURLConnection) urlConnection;
        try {
            connection.setRequestMethod(method);
            connection.setConnectTimeout(10_000);
            connection.setReadTimeout(10_000);
            connection.setRequestProperty("Authorization", "Bearer " + bearerToken);
            if (jsonBody != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                var output = connection.getOutputStream();
                try {
                    var bytes = jsonBody.getBytes(Charsets.UTF8);
                    bytes.getClass();
                    output.write(bytes);
                } catch (Throwable t1) {
                    CloseableUtil.closeSuppressed(output, t1);
                    throw t1;
                }
                CloseableUtil.closeSuppressed(output, null);
            }
            var code = connection.getResponseCode();
            // For example, a 404 returns null here, and the GET caller then schedules a retry.
            if (200 <= code && code < 300) {
                var input = connection.getInputStream();
                input.getClass();
                var bufferedReader = new BufferedReader(new InputStreamReader(input, Charsets.UTF8), 8192);
                String allText;
                try {
                    allText = TextReads.readAll(bufferedReader);
                } catch (Throwable t1) {
                    CloseableUtil.closeSuppressed(bufferedReader, t1);
                    throw t1;
                }
                bufferedReader.close();
                return allText;
            }
            return null;
        } finally {
            connection.disconnect();
        }
    }
}
