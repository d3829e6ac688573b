/*
 * Work on a camera graph; kind 10 answers whether the graph is supported.
 */
package unnamed;

import java.util.function.Supplier;

public final class GraphTask implements Supplier<Object> {
    private final CameraGraph graph;

    public GraphTask(CompositeHandler owner, CameraGraph graph, Object unused, int kind) {
        this.graph = graph;
    }

    @Override
    public Object get() {
        return graph.isSupported();
    }
}
