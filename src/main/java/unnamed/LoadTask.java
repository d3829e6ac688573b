/*
 * One load of a type 2 CompositeHandler: the loadable runs on the loader's executor and its end
 * is reported to the callback on the starting thread's looper. Errors are counted in errorCount
 * and the latest is kept in lastError for checkForError.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.IOException;

public final class LoadTask extends Handler implements Runnable {
    public final int retryLimit;
    public volatile IOException lastError;
    public int errorCount;
    private final CompositeHandler owner;
    private final Loadable loadable;
    private final LoadCallback callback;
    private volatile boolean canceled;
    private volatile Thread thread;

    public LoadTask(CompositeHandler owner, Looper looper, Loadable loadable, LoadCallback callback, int retryLimit, long startTime) {
        super(looper);
        this.owner = owner;
        this.loadable = loadable;
        this.callback = callback;
        this.retryLimit = retryLimit;
    }

    public void start() {
        ((LoaderExecutor) owner.primary).execute(this);
    }

    // Stops the load; interrupt also interrupts the loader thread. The callback hears of it once
    // the loadable has returned, or at once when no attempt is running.
    public void cancel(boolean interrupt) {
        canceled = true;
        loadable.cancelLoad();
        var running = thread;
        if (running == null) {
            removeCallbacksAndMessages(null);
            sendEmptyMessage(0);
        } else if (interrupt) {
            running.interrupt();
        }
    }

    @Override
    public void run() {
        if (canceled) {
            return;
        }
        thread = Thread.currentThread();
        IOException error = null;
        try {
            loadable.load();
        } catch (IOException e) {
            error = e;
        } catch (RuntimeException e) {
            error = new IOException("Unexpected error while loading", e);
        } finally {
            thread = null;
        }
        obtainMessage(0, error).sendToTarget();
    }

    @Override
    public void handleMessage(Message message) {
        // A task that has already ended reports nothing more.
        if (owner.secondary != this) {
            return;
        }
        if (canceled) {
            finish();
            callback.onLoadCanceled(loadable);
            return;
        }
        if (message.obj == null) {
            finish();
            callback.onLoadCompleted(loadable);
            return;
        }
        lastError = (IOException) message.obj;
        errorCount++;
        var action = callback.onLoadError(loadable, lastError, errorCount);
        if (action.kind == 0) {
            postDelayed(this::start, Math.max(0L, action.retryDelayMs));
            return;
        }
        if (action.kind == 3) {
            owner.tertiary = lastError;
        }
        finish();
    }

    private void finish() {
        owner.secondary = null;
    }
}
