/*
 * Reads one container format. sniff only peeks at the input and says whether the format is
 * there; sniffFailures tells why it was not.
 */
package unnamed;

import java.io.IOException;
import java.util.List;

public interface MediaExtractor {
    boolean sniff(ExtractorReadInput input) throws IOException;

    List sniffFailures();

    void init(ExtractorSink output);
}
