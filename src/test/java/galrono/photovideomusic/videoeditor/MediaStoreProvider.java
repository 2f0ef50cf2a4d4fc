/*
 * Stands in for the media store in tests: rows put into the static map under a uri path are
 * returned by query as a MatrixCursor. Its columns are whatever projection the caller asks for, so
 * each row must match that projection in length and order. Insert, update and delete do nothing.
 */
package galrono.photovideomusic.videoeditor;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

/** A media store for the tests: rows are added per uri path, and a query answers with them. */
public class MediaStoreProvider extends ContentProvider {
    static final java.util.Map<String, Object[][]> rows = new java.util.HashMap<String, Object[][]>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        Object[][] data = rows.get(uri.getPath());
        // A path with no rows gives an empty cursor with the requested columns rather than null.
        for (int i = 0; data != null && i < data.length; i++) {
            cursor.addRow(data[i]);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
