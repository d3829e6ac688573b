/*
 * Runs NotificationPollWorker through a test WorkManager against a local NotificationBackend,
 * whose address reaches the worker through a system property. The WorkManager uses a synchronous
 * executor, so work runs inside the call that triggers it and the test can assert right after. The
 * first test starts MainActivity, expects exactly one unique periodic poll, and forces that poll
 * to run. It then checks the posted notifications, the single acknowledgement and the emptied
 * queue. The second test runs one-time requests to show that no stored token means success with no
 * request, while a rejected token leaves the work enqueued for a retry.
 */
package ru.cytavex.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import androidx.work.Configuration;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.WorkManagerTestInitHelper;

import backend.NotificationBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationPollWorkerTest {
    private Application app;
    private NotificationBackend backend;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // SynchronousExecutor runs enqueued work on the calling thread, so the assertions below
        // need no waiting or polling.
        WorkManagerTestInitHelper.initializeTestWorkManager(app, new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
        // Granting the notification permission up front keeps posting from being refused where the
        // runtime permission applies; without it the notification asserts would find nothing.
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");
        backend = new NotificationBackend(0);
        // Set before MainActivity starts or any request is enqueued, so every poll in these tests
        // goes to this backend rather than a real one.
        System.setProperty("notification.backend", backend.baseUrl());
        NotificationBackend.installUrlHandler();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * commit writes synchronously, so the token is already stored when the worker reads the
     * preferences.
     */
    private void storeToken(String token) {
        app.getSharedPreferences(NotificationPollWorker.PREFS, Context.MODE_PRIVATE).edit().putString(NotificationPollWorker.KEY_TOKEN, token).commit();
    }

    @Test
    public void scheduledRunShowsAndAcknowledgesPendingNotifications() throws Exception {
        storeToken("token-1");
        backend.queue("token-1", 11, "Plan renewed", "Your plan runs until May");
        backend.queue("token-1", 12, "New server", "Amsterdam is available");
        Robolectric.buildActivity(MainActivity.class).setup();
        // Exactly one entry under the unique name shows that starting MainActivity scheduled the
        // poll once.
        var work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("cytavex_notification_poll").get();
        assertEquals(1, work.size());
        // Marking the period delay as met runs the periodic work at once on the synchronous
        // executor, so its effects are in place when this returns.
        WorkManagerTestInitHelper.getTestDriver(app).setPeriodDelayMet(work.get(0).getId());

        var manager = shadowOf(app.getSystemService(NotificationManager.class));
        // The two queued items become two notifications whose ids are the item ids 11 and 12,
        // which is why they can be looked up by those numbers.
        assertEquals(2, manager.getAllNotifications().size());
        Notification first = manager.getNotification(11);
        assertEquals("Plan renewed", first.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Your plan runs until May", first.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("cytavex_account", first.getChannelId());
        assertEquals(0x7f0c0000, first.getSmallIcon().getResId());
        assertEquals("New server", manager.getNotification(12).extras.getString(Notification.EXTRA_TITLE));
        // Both ids go back in one acknowledgement POST, and the backend's empty pending list
        // confirms it removed them.
        assertTrue(backend.requests.contains("POST /api/notifications/ack {\"ids\":[11,12]}"));
        assertTrue(backend.pending("token-1").isEmpty());
    }

    @Test
    public void missingTokenSucceedsSilentlyAndRejectedTokenRetries() throws Exception {
        var manager = WorkManager.getInstance(app);
        var noToken = OneTimeWorkRequest.from(NotificationPollWorker.class);
        manager.enqueue(noToken).getResult().get();
        // With no token the work still ends SUCCEEDED, and the empty request log shows that no
        // network call was made.
        assertEquals(WorkInfo.State.SUCCEEDED, manager.getWorkInfoById(noToken.getId()).get().getState());
        assertTrue(backend.requests.isEmpty());

        storeToken("unknown");
        var rejected = OneTimeWorkRequest.from(NotificationPollWorker.class);
        manager.enqueue(rejected).getResult().get();
        var info = manager.getWorkInfoById(rejected.getId()).get();
        // ENQUEUED with one run attempt and one request means the worker asked for a retry after
        // the rejection, rather than failing or succeeding.
        assertEquals(WorkInfo.State.ENQUEUED, info.getState());
        assertEquals(1, info.getRunAttemptCount());
        assertEquals(1, backend.requests.size());
    }
}
