/*
 * Runs a task on the calling thread and returns its result.
 */
package unnamed;

import java.util.function.Supplier;

public final class BlockingRunner {
    public static Object run(EmptyContext context, Supplier<Object> task) {
        return task.get();
    }
}
