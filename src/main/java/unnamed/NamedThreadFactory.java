/*
 * Makes threads with one given name.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
    private final String name;

    public NamedThreadFactory(String name, int kind) {
        this.name = name;
    }

    @Override
    public Thread newThread(Runnable task) {
        // Every thread from this factory carries the same name and is returned unstarted, so
        // thread names do not tell them apart.
        return new Thread(task, name);
    }
}
