/*
 * A camera's static metadata.
 */
package unnamed;

public interface CameraMetadataView {
}
