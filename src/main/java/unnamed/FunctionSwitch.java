/*
 * Functions by kind; kind 25 names an extractor by its simple class name.
 */
package unnamed;

import java.util.function.Function;

public final class FunctionSwitch implements Function<Object, String> {
    public FunctionSwitch(int kind) {
    }

    @Override
    public String apply(Object extractor) {
        return extractor.getClass().getSimpleName();
    }
}
