/*
 * Playback listener reporting a duration value and the end of playback.
 */
package galrono.photovideomusic.videoeditor.music;

public interface OnPlayAudioListener {
    void duration(long duration);

    void finish();
}
