/*
 * An offloaded AudioTrack and what its stream events last reported.
 */
package unnamed;

import android.media.AudioTrack;

public final class AudioTrackHolder {
    public final AudioTrack track;
    // How often the track asked for more data, and whether it was torn down.
    public volatile int dataRequests;
    public volatile boolean tornDown;

    public AudioTrackHolder(AudioTrack track) {
        this.track = track;
    }
}
