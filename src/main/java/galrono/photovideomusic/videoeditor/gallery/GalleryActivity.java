/*
 * Lets the user pick photos from the device's media store, grouped into albums, and returns the
 * picked image ids to the caller. onCreate loads every image row into albums once; then the one
 * GridView switches between the album list (openAlbum null) and one album's photos, and a tap
 * either opens an album or toggles a photo. The picks live in two parallel lists shared by all
 * albums, so they survive moving between albums. The done button copies them into arrays for
 * onGalleryOkImageArray, which puts only the id array in the result Intent and finishes.
 */
package galrono.photovideomusic.videoeditor.gallery;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import galrono.photovideomusic.videoeditor.ActivityFirst;
import galrono.photovideomusic.videoeditor.R;

/**
 * The media store's albums with their counts and thumbnails; an album opens to its photos, a tap
 * picks or drops a photo, and done hands the picked ids back under
 * ActivityFirst.EXTRA_PHOTO_PATH_LIST.
 */
public class GalleryActivity extends Activity implements GalleryListener {
    private final List<Album> albums = new ArrayList<Album>();
    /**
     * Parallel with selectedOrientations: index i of one belongs to index i of the other, so
     * toggle adds and removes at the same index in both.
     */
    private final List<Long> selectedIds = new ArrayList<Long>();
    private final List<Integer> selectedOrientations = new ArrayList<Integer>();
    /**
     * Null while the album list is shown; otherwise the album whose photos fill the grid, which
     * decides what a tap and Back do.
     */
    private Album openAlbum;
    private GridView grid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        grid = (GridView) findViewById(R.id.gallery_grid);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Here position indexes albums, because showAlbums builds one grid item per album
                // in list order.
                if (openAlbum == null) {
                    showAlbum(albums.get(position));
                } else {
                    // Here position indexes openAlbum.gridItems, which showAlbum built in
                    // imageIdList order.
                    toggle(openAlbum, position);
                }
            }
        });
        findViewById(R.id.gallery_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrays keep pick order, so the first photo tapped is index 0; with nothing
                // picked both are empty and RESULT_OK is still returned.
                long[] ids = new long[selectedIds.size()];
                int[] orientations = new int[ids.length];
                for (int i = 0; i < ids.length; i++) {
                    ids[i] = selectedIds.get(i);
                    orientations[i] = selectedOrientations.get(i);
                }
                onGalleryOkImageArray(ids, orientations, false);
            }
        });
        loadAlbums();
        showAlbums();
    }

    private void loadAlbums() {
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.ORIENTATION};
        // No selection, arguments or sort order: every external image row, in the provider's
        // default order.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, null);
        // A null cursor leaves albums empty, and the grid then shows nothing.
        if (cursor == null) {
            return;
        }
        // Groups rows by bucket id; LinkedHashMap keeps albums in the order each bucket's first
        // image appears in the cursor.
        Map<String, Album> byBucket = new LinkedHashMap<String, Album>();
        while (cursor.moveToNext()) {
            // Column indexes follow projection: 0 image id, 1 bucket id, 2 bucket name, 3
            // orientation.
            String bucketId = cursor.getString(1);
            Album album = byBucket.get(bucketId);
            if (album == null) {
                album = new Album();
                album.id = bucketId;
                album.name = cursor.getString(2);
                // The first image met in a bucket becomes its thumbnail.
                album.imageIdForThumb = cursor.getLong(0);
                byBucket.put(bucketId, album);
            }
            album.imageIdList.add(cursor.getLong(0));
            album.orientationList.add(cursor.getInt(3));
        }
        cursor.close();
        // Called only from onCreate; albums is appended to and never cleared.
        albums.addAll(byBucket.values());
    }

    private void showAlbums() {
        openAlbum = null;
        List<GridViewItem> items = new ArrayList<GridViewItem>();
        for (Album album : albums) {
            // orientationList.get(0) always exists, since an album is made only while adding its
            // first row, and it is the thumbnail image's orientation.
            GridViewItem item = new GridViewItem(this, album.name, String.valueOf(album.imageIdList.size()), true,
                    album.imageIdForThumb, album.orientationList.get(0));
            // The selected count is rebuilt from selectedIds each time, e.g. 3 picks of which 2
            // fall in this album give this album a count of 2.
            for (Long id : album.imageIdList) {
                if (selectedIds.contains(id)) {
                    item.selectedItemCount++;
                }
            }
            items.add(item);
        }
        grid.setAdapter(new ItemAdapter(items));
    }

    private void showAlbum(Album album) {
        openAlbum = album;
        // gridItems is rebuilt on each open so the marks come fresh from selectedIds; toggle
        // relies on its positions matching the grid.
        album.gridItems = new ArrayList<GridViewItem>();
        for (int i = 0; i < album.imageIdList.size(); i++) {
            GridViewItem item = new GridViewItem(this, "", "", false, album.imageIdList.get(i),
                    album.orientationList.get(i));
            // A photo item's count is only 0 or 1, which getView turns into no mark or a check
            // with 1.
            item.selectedItemCount = selectedIds.contains(album.imageIdList.get(i)) ? 1 : 0;
            album.gridItems.add(item);
        }
        grid.setAdapter(new ItemAdapter(album.gridItems));
    }

    private void toggle(Album album, int position) {
        GridViewItem item = album.gridItems.get(position);
        // For a photo item imageIdForThumb is the photo's own id, so this finds its place among
        // the picks.
        int index = selectedIds.indexOf(item.imageIdForThumb);
        if (index >= 0) {
            // index is an int, so List.remove(int) removes by position rather than by an equal
            // element, keeping both lists aligned.
            selectedIds.remove(index);
            selectedOrientations.remove(index);
            item.selectedItemCount = 0;
        } else {
            selectedIds.add(item.imageIdForThumb);
            selectedOrientations.add(item.orientation);
            item.selectedItemCount = 1;
        }
        ((BaseAdapter) grid.getAdapter()).notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // Back inside an album returns to the album list, whose counts showAlbums recomputes; Back
        // on the list cancels.
        if (openAlbum != null) {
            showAlbums();
        } else {
            onGalleryCancel();
        }
    }

    @Override
    public void onGalleryOkSingleImage(long imageSelectedId, int orientation, boolean isFromCamera) {
        // Wraps the single pick in one-element arrays so every success path ends in
        // onGalleryOkImageArray.
        onGalleryOkImageArray(new long[]{imageSelectedId}, new int[]{orientation}, isFromCamera);
    }

    @Override
    public void onGalleryOkImageArray(long[] idArray, int[] orientationArray, boolean isFromCamera) {
        Intent data = new Intent();
        // Only idArray goes into the result; orientationArray and isFromCamera are not passed on.
        data.putExtra(ActivityFirst.EXTRA_PHOTO_PATH_LIST, idArray);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onGalleryCancel() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onGalleryOkImageArrayRemoveFragment(long[] idArray, int[] orientationArray, boolean isFromCamera) {
        onGalleryOkImageArray(idArray, orientationArray, isFromCamera);
    }

    /**
     * Holds the list it is given rather than a copy, so toggle's changes to an item show after
     * notifyDataSetChanged.
     */
    private class ItemAdapter extends BaseAdapter {
        private final List<GridViewItem> items;

        ItemAdapter(List<GridViewItem> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public GridViewItem getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when the grid offers one; otherwise inflates gallery_item
            // without attaching it to parent.
            View view = convertView != null ? convertView
                    : LayoutInflater.from(GalleryActivity.this).inflate(R.layout.gallery_item, parent, false);
            GridViewItem item = getItem(position);
            ((ImageView) view.findViewById(R.id.gallery_item_image)).setImageBitmap(item.getImage());
            // The mark is a space, a check and the count, e.g. " ✓2", or empty when nothing is
            // picked; album rows put the folder name and count in parentheses before it, photo
            // rows show only the mark.
            String mark = item.selectedItemCount > 0 ? " \u2713" + item.selectedItemCount : "";
            ((TextView) view.findViewById(R.id.gallery_item_text)).setText(
                    item.isDirectory() ? item.getFolderName() + " (" + item.count + ")" + mark : mark);
            return view;
        }
    }
}
