/*
 * Fetches the media store's micro thumbnail for an image id and, for a nonzero orientation,
 * returns a copy rotated by that many degrees.
 */
package galrono.photovideomusic.videoeditor.gallery;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.provider.MediaStore;

public class GalleryUtility {

    /**
     * The media store's small thumbnail of an image, turned upright by its orientation.
     */
    public static Bitmap getThumbnailBitmap(Activity context, long imageId, int orientation) {
        Bitmap thumb = MediaStore.Images.Thumbnails.getThumbnail(context.getContentResolver(), imageId,
                MediaStore.Images.Thumbnails.MICRO_KIND, null);
        // Orientation 0 needs no copy; a missing thumbnail comes back as null.
        if (thumb == null || orientation == 0) {
            return thumb;
        }
        Matrix matrix = new Matrix();
        // createBitmap fits the rotated bounds, so a 90-degree turn swaps width and height.
        matrix.postRotate(orientation);
        return Bitmap.createBitmap(thumb, 0, 0, thumb.getWidth(), thumb.getHeight(), matrix, true);
    }
}
