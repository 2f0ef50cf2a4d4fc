/*
 * Immutable record of one audio track: path, title and size, fixed at construction; Serializable,
 * so it can go into an Intent extra or Bundle.
 */
package galrono.photovideomusic.videoeditor.entity;

import java.io.Serializable;

public class AudioEntity implements Serializable {
    private final String path;
    private final String title;
    private final String size;

    public AudioEntity(String path, String title, String size) {
        this.path = path;
        this.title = title;
        this.size = size;
    }

    public String getPath() {
        return path;
    }

    public String getTitle() {
        return title;
    }
}
