/*
 * Wraps a content adapter and orders positions as headers first, then the wrapped adapter's items,
 * then footers. Each callback first works out which of the three ranges a position or holder falls
 * in. Header and footer rows use their stored views and types and are never bound. All other rows
 * go to the wrapped adapter with the header count subtracted. An observer registered on the
 * wrapped adapter sends its change notifications back out shifted by the header count, which keeps
 * both adapters in step.
 */
package com.dalveren.sz.mediasdk.ui.view.headerrecycleview;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class HeaderViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Each item's type must differ from every footer type and every wrapped-adapter view type,
     * because onCreateViewHolder matches types in this list first and then in footers.
     */
    public final List<HeaderItem> headers = new ArrayList<>();
    public final List<HeaderItem> footers = new ArrayList<>();

    public RecyclerView.AdapterDataObserver observer;
    /**
     * Wrapped content adapter.
     */
    public RecyclerView.Adapter wrappedAdapter;

    /**
     * The instance initializer at the end of the class has already set observer before this body
     * runs, so the registration below gets a real observer.
     */
    public HeaderViewAdapter(RecyclerView.Adapter adapter){
        this.wrappedAdapter = adapter;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }
    }

    /**
     * Returns the number of header views.
     * @return The number of header views
     */
    public int getHeadersCount() {
        return headers.size();
    }

    /**
     * Returns {@code true} if the specified position matches the position of a footer view.
     */
    public boolean isFooterPosition(int position) {
        // this must take into account the existence of the headers
        return getItemCount() - position <= footers.size();
    }

    @Override
    public int getItemCount() {
        return headers.size() + footers.size() + (wrappedAdapter == null ? 0 : wrappedAdapter.getItemCount());
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getHeadersCount()) {
            return headers.get(position).type;
        }
        if (isFooterPosition(position)) {
            // Example: one header, five items and two footers make eight rows. Position 6 is 8 - 6
            // = 2 rows from the end, which falls within the two footers, and it maps to footer
            // index 6 - 1 - 5 = 0.
            int footerPos = position - headers.size() - (wrappedAdapter == null ? 0 : wrappedAdapter.getItemCount());
            return footers.get(footerPos).type;
        }

        position -= getHeadersCount();
        // This line is reached only when wrappedAdapter is non-null, because with no wrapped
        // adapter every position is a header or a footer.
        return wrappedAdapter.getItemViewType(position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        if (wrappedAdapter != null) {
            wrappedAdapter.onAttachedToRecyclerView(recyclerView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < getHeadersCount()) {
            // Header and footer views are shown as stored and are never bound.
            return;
        }
        if (isFooterPosition(position)){
            return;
        }
        position -= getHeadersCount();
        wrappedAdapter.onBindViewHolder(holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View header = null;
        for (HeaderItem headerItem : headers) {
            if (headerItem.type == viewType) {
                header = headerItem.view;
                break;
            }
        }
        if (header == null) {
            // Not a header type, look among the footers
            for (HeaderItem footerItem : footers) {
                if (footerItem.type == viewType) {
                    header = footerItem.view;
                    break;
                }
            }
        }
        // A type found in neither list belongs to the wrapped adapter. For a matched type, the
        // stored view itself becomes the holder's item view.
        if (header != null) {
            return new HeaderViewAdapter.HeaderViewHolder(header);
        } else {
            return wrappedAdapter.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        if (wrappedAdapter != null) {
            wrappedAdapter.onDetachedFromRecyclerView(recyclerView);
        }
    }

    @Override
    public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
        // Holders are routed by class. Header and footer holders get the default handling, and all
        // others go to the wrapped adapter that created them.
        if (holder instanceof HeaderViewAdapter.HeaderViewHolder) {
            return super.onFailedToRecycleView(holder);
        }
        return this.wrappedAdapter.onFailedToRecycleView(holder);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        if (holder instanceof HeaderViewAdapter.HeaderViewHolder) {
            super.onViewAttachedToWindow(holder);
        } else {
            this.wrappedAdapter.onViewAttachedToWindow(holder);
        }

        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        boolean isFullSpanItem = false;
        // Only a staggered grid's layout params carry a full-span flag. Header and footer rows set
        // it so that they cross every column.
        if (layoutParams != null && layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            isFullSpanItem = true;
        }

        if (isFullSpanItem) {
            int position = holder.getLayoutPosition();
            if (position < getHeadersCount() || isFooterPosition(position)) {
                StaggeredGridLayoutManager.LayoutParams firstlyPaddedLayoutParams =
                        (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
                firstlyPaddedLayoutParams.setFullSpan(true);
            }
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        if (holder instanceof HeaderViewAdapter.HeaderViewHolder) {
            super.onViewDetachedFromWindow(holder);
        } else {
            wrappedAdapter.onViewDetachedFromWindow(holder);
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (holder instanceof HeaderViewAdapter.HeaderViewHolder) {
            super.onViewRecycled(holder);
        } else {
            wrappedAdapter.onViewRecycled(holder);
        }
    }

    /**
     * Pairs a view with its view type. As an inner class, each instance needs an enclosing
     * HeaderViewAdapter.
     */
    public class HeaderItem {
        public int type;
        public View view;
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    {
        // Passes on the wrapped adapter's changes with positions moved past the headers. For
        // example, with two headers, three items inserted at 0 become an insert at positions 2 to
        // 4.
        observer = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // A full change also refreshes the header and footer rows.
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                super.onItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(getHeadersCount() + positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyItemMoved(getHeadersCount() + fromPosition, getHeadersCount() + toPosition);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(getHeadersCount() + positionStart, itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(getHeadersCount() + positionStart, itemCount, payload);
            }
        };
    }
}
