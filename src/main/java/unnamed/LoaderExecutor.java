/*
 * The loader's single thread and what shuts it down on release.
 */
package unnamed;

import java.util.concurrent.ExecutorService;

public final class LoaderExecutor {
    public final ExecutorService service;
    public final SupportHelper releaser;

    public LoaderExecutor(ExecutorService service, SupportHelper releaser) {
        this.service = service;
        this.releaser = releaser;
    }

    public void execute(Runnable task) {
        service.execute(task);
    }
}
