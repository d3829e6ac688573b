/*
 * What a tile click asked for, carried to the consent activity and the VPN service as qa_* extras.
 */
package unnamed;

public final class TileRequest {
    // The settings' profile revision when the click happened.
    public final long revision;
    // The tile action configured then.
    public final String configured;
    public final ToggleOperation operation;
    // Start time of the session that a STOP ends; 0 otherwise.
    public final long session;
    public final String profile;

    public TileRequest(long revision, String configured, ToggleOperation operation, long session, String profile) {
        this.revision = revision;
        this.configured = configured;
        this.operation = operation;
        this.session = session;
        this.profile = profile;
    }

    // Still valid while quick access stays enabled with the same revision and action, and no
    // unlock is required on a locked device.
    public boolean isValid(AppState state, boolean keyguardLocked) {
        var config = state.config.config;
        return config.enabled && state.profileId == revision && Equality.same(config.action, configured)
            && !(config.requiresUnlock && keyguardLocked);
    }
}
