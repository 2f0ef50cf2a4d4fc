package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

/**
 * Stand-in for the support library's RecyclerView, built on the platform GridView: the layout
 * manager sets the number of columns, and the adapter's view holders are created, recycled and
 * bound as the grid asks for its items.
 */
public class RecyclerView extends GridView {

    private boolean layoutFrozen;

    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The flag is dropped here, while the support library stores it.
     */
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    /** A frozen layout takes no scrolling. */
    public void setLayoutFrozen(boolean frozen) {
        layoutFrozen = frozen;
    }

    @Override
    public void scrollListBy(int y) {
        if (!layoutFrozen) {
            super.scrollListBy(y);
        }
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        // Orientation is ignored, unlike the support library, so a horizontal manager still gives
        // vertical rows.
        setNumColumns(((LinearLayoutManager) layoutManager).getSpanCount());
    }

    public void setAdapter(final Adapter adapter) {
        setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return adapter.getItemCount();
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The view type is always 0 here, while the support library passes
                // getItemViewType(position).
                ViewHolder holder = convertView == null
                        ? adapter.onCreateViewHolder(parent, 0) : (ViewHolder) convertView.getTag();
                holder.itemView.setTag(holder);
                adapter.onBindViewHolder(holder, position);
                return holder.itemView;
            }
        });
    }

    public void addOnChildAttachStateChangeListener(final OnChildAttachStateChangeListener listener) {
        // Each call replaces the last listener, while the support library keeps every one added.
        setOnHierarchyChangeListener(new OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                listener.onChildViewAttachedToWindow(child);
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
                listener.onChildViewDetachedFromWindow(child);
            }
        });
    }

    public int getChildAdapterPosition(View child) {
        return getPositionForView(child);
    }

    public interface OnChildAttachStateChangeListener {
        void onChildViewAttachedToWindow(View view);

        void onChildViewDetachedFromWindow(View view);
    }

    public abstract static class LayoutManager {
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();
    }
}
