/*
 * String keys for intent extras naming video path, entity, frame, effect, marge, gif and sticker;
 * putting and reading an extra must use the same key, since lookup matches exactly.
 */
package galrono.photovideomusic.videoeditor.system;

public class AppConfig {
    public static final String EXTRA_VIDEO_PATH = "extra.video.path";
    public static final String EXTRA_VIDEO_ENTITY = "extra.video.entity";
    public static final String EXTRA_VIDEO_FRAME = "extra.video.frame";
    public static final String EXTRA_VIDEO_EFFECT = "extra.video.effect";
    public static final String EXTRA_VIDEO_MARGE = "extra.video.marge";
    public static final String EXTRA_IS_ADD_GIF = "extra.add.gif";
    public static final String EXTRA_IS_ADD_STICKER = "extra.add.sticker";
}
