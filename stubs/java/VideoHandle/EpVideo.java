// Stand-in for EpMedia's EpVideo (not served here): a media file and the part of it to keep.
package VideoHandle;

public class EpVideo {
    final String path;
    float clipStart, clipDuration = -1;

    public EpVideo(String path) {
        this.path = path;
    }

    public EpVideo clip(float start, float duration) {
        clipStart = start;
        clipDuration = duration;
        return this;
    }
}
