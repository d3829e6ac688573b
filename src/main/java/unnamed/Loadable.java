/*
 * Work that a loader runs on its thread; cancelLoad may be called from another thread.
 */
package unnamed;

import java.io.IOException;

public interface Loadable {
    void load() throws IOException;

    void cancelLoad();
}
