/*
 * A component that startup creates after the components it depends on. Implementations need a
 * no-argument constructor.
 */
package unnamed;

import android.content.Context;

import java.util.List;

public interface ComponentInitializer {
    // The initializer classes that must be created first.
    List dependencies();

    Object create(Context context);
}
