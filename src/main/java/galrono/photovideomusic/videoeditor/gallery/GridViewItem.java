/*
 * One grid cell for a folder or image: it keeps a label, count text and directory flag, and
 * produces its thumbnail on request from the stored image id and orientation through
 * GalleryUtility.
 */
package galrono.photovideomusic.videoeditor.gallery;

import android.app.Activity;
import android.graphics.Bitmap;

public class GridViewItem {
	public GridViewItem(Activity context, String folderName, String count, boolean isDirectory, long imageIdForThumb, int orientation) {
		this.folderName = folderName;
		this.isDirectory = isDirectory;
		this.count = count;
		this.context = context;
		this.imageIdForThumb = imageIdForThumb;
		this.orientation = orientation;

	}
	int selectedItemCount = 0;
	long imageIdForThumb;
	int orientation;
	private String folderName;
	String count;
	Activity context;
	private boolean isDirectory;

	public String getFolderName() {
		return folderName;
	}

	/**
	 * Fetched anew on each call; this class keeps no bitmap.
	 */
	public Bitmap getImage() {
		return GalleryUtility.getThumbnailBitmap(context, imageIdForThumb, orientation);
	}

	public boolean isDirectory() {
		return isDirectory;
	}
}
