/*
 * Schedules NotificationPollWorker as unique periodic work, keeping an already scheduled run.
 */
package unnamed;

import android.content.Context;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import java.util.concurrent.TimeUnit;

import ru.cytavex.vpn.NotificationPollWorker;

public final class WorkerCompanion {
    public void schedule(Context context) {
        // KEEP leaves a run already enqueued under this unique name untouched, so repeated calls
        // do not restart its period; 15 minutes is the shortest period WorkManager accepts for
        // periodic work.
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(
            NotificationPollWorker.WORK_NAME,
            ExistingPeriodicWorkPolicy.KEEP,
            new PeriodicWorkRequest.Builder(NotificationPollWorker.class, 15, TimeUnit.MINUTES).build());
    }
}
