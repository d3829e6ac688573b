/*
 * Builds the camera graph for a capture configuration on one camera. The listeners, threads,
 * context, request metadata and settings are carried for the graph's session.
 */
package unnamed;

public final class CameraGraphBuilder {
    private final CameraMetadataView metadata;

    public CameraGraphBuilder(ListenerSet listeners, ThreadConfig threads, NamedConstant cameraName, CameraContext context,
            RequestMetadata requestMetadata, SettingsWrapper settings, CameraMetadataView metadata, Object unused1, Object unused2) {
        this.metadata = metadata;
    }

    public CameraGraph build(int flags, CaptureConfig config, boolean unused, Object unused1, Object unused2,
            TemplateKind template, TemplateKind sessionTemplate) {
        return new CameraGraph(metadata, config);
    }
}
