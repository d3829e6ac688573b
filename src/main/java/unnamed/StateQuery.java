/*
 * A read of an AppContainer; kind 1 reads its state.
 */
package unnamed;

public final class StateQuery {
    private final AppContainer container;

    public StateQuery(AppContainer container, int kind) {
        this.container = container;
    }

    public Object invoke() {
        return container.state();
    }
}
