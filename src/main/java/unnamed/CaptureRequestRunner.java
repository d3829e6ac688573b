/*
 * Answers whether the camera can take a capture configuration.
 */
package unnamed;

public interface CaptureRequestRunner {
    boolean runTransportDispatch(CaptureConfig config);
}
