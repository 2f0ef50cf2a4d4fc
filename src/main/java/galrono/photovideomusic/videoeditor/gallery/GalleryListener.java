/*
 * Receives a gallery result: one image id with its orientation, id and orientation arrays, a
 * removing-fragment variant of the arrays, or a cancel.
 */
package galrono.photovideomusic.videoeditor.gallery;

public interface GalleryListener {

    public void onGalleryOkSingleImage(long imageSelectedId, int orientation, boolean isFromCamera);

    public void onGalleryOkImageArray(long[] idArray, int[] orientationArray, boolean isFromCamera);

    public void onGalleryCancel();

    public void onGalleryOkImageArrayRemoveFragment(long[] idArray, int[] orientationArray, boolean isFromCamera);

}
