/*
 * An offloaded AudioTrack and what its stream events last reported.
 */
package unnamed;

import android.media.AudioTrack;

public final class AudioTrackHolder {
    public final AudioTrack track;
    // Frames that the track last asked for, and whether it was torn down.
    public volatile int requestedFrames;
    public volatile boolean tornDown;

    public AudioTrackHolder(AudioTrack track) {
        this.track = track;
    }
}
