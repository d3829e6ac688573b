/*
 * Told on the starting thread's looper how a load ended; onError decides what comes next.
 */
package unnamed;

import java.io.IOException;

public interface LoadCallback {
    void onLoadCompleted(Loadable loadable);

    void onLoadCanceled(Loadable loadable);

    LoadAction onLoadError(Loadable loadable, IOException error, int errorCount);
}
