/*
 * Gives the extractors that may read a stream, in the order they are tried.
 */
package unnamed;

import android.net.Uri;

import java.util.Map;

public interface ExtractorFactory {
    MediaExtractor[] createExtractors(Uri uri, Map headers);
}
