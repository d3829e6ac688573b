/*
 * The camera that the zoom role works on.
 */
package unnamed;

public final class CameraInfoHolder {
    public final CameraMetadataView metadata;

    public CameraInfoHolder(CameraMetadataView metadata) {
        this.metadata = metadata;
    }
}
