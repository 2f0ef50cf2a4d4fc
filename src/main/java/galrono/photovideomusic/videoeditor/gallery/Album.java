/*
 * Plain data holder for a gallery folder: ids, name, cover and thumbnail image ids, image id and
 * orientation lists, and grid items.
 */
package galrono.photovideomusic.videoeditor.gallery;

import java.util.ArrayList;
import java.util.List;

public class Album {

	public int ID;
	public String id;
	public String name;
	public long coverID;
	public long imageIdForThumb;
	public List<Long> imageIdList = new ArrayList<Long>();
	public List<Integer> orientationList = new ArrayList<Integer>();
	public List<GridViewItem> gridItems;

	public Album() {

	}
}
