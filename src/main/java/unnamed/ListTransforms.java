/*
 * A list with a function applied to each element.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public final class ListTransforms {
    public static List transform(List items, Function function) {
        var result = new ArrayList(items.size());
        for (var item : items) {
            result.add(function.apply(item));
        }
        return result;
    }
}
