/*
 * Records the stream events of a type 11 handler's track on its AudioTrackHolder.
 */
package unnamed;

import android.media.AudioTrack;

public final class StreamEventListener extends AudioTrack.StreamEventCallback {
    private final CompositeHandler owner;

    public StreamEventListener(CompositeHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onDataRequest(AudioTrack track, int sizeInFrames) {
        ((AudioTrackHolder) owner.tertiary).dataRequests++;
    }

    @Override
    public void onTearDown(AudioTrack track) {
        ((AudioTrackHolder) owner.tertiary).tornDown = true;
    }
}
