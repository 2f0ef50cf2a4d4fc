package android.support.v7.widget;

import android.content.Context;

/**
 * Stand-in for the support library's LinearLayoutManager: one item a row.
 */
public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    int orientation = VERTICAL;

    public LinearLayoutManager(Context context) {
    }

    /**
     * Stored only; this stub always lays out vertically, unlike the support library's horizontal
     * mode.
     */
    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    int getSpanCount() {
        return 1;
    }
}
