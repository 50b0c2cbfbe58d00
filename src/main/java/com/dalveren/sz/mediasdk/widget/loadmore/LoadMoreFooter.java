package com.dalveren.sz.mediasdk.widget.loadmore;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.es.R;

/**
 * The last row of a paged list: it shows that more is loading or that loading failed (a tap
 * retries), and asks for the next page when the list is scrolled to its end while more exists.
 */
public class LoadMoreFooter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface LoadMoreListener {
        void onLoadMore();

        void onScrollStateChanged(int newState);
    }

    public final LoadMoreListener listener;
    public final RecyclerView recyclerView;
    public boolean hasMore;
    public boolean loading;
    public boolean loadFailed;

    public LoadMoreFooter(RecyclerView recyclerView, LoadMoreListener listener) {
        this.listener = listener;
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                listener.onScrollStateChanged(newState);
            }

            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                LinearLayoutManager manager = (LinearLayoutManager) view.getLayoutManager();
                if (dy > 0 && manager != null && manager.findLastVisibleItemPosition() >= manager.getItemCount() - 1) {
                    loadMore();
                }
            }
        });
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        loading = false;
        loadFailed = false;
        // Called once a page's rows are in the list's adapter (its setData and addData tell no
        // one), so the whole list the footer ends is drawn again, not the footer alone.
        for (RecyclerView.Adapter<? extends RecyclerView.ViewHolder> part : ((ConcatAdapter) recyclerView.getAdapter()).getAdapters()) {
            part.notifyDataSetChanged();
        }
    }

    private void loadMore() {
        if (hasMore && !loading && !loadFailed) {
            loading = true;
            notifyDataSetChanged();
            listener.onLoadMore();
        }
    }

    @Override
    public int getItemCount() {
        return hasMore || loadFailed ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView text = new TextView(parent.getContext());
        text.setGravity(Gravity.CENTER);
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(text) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView text = (TextView) holder.itemView;
        text.setText(loadFailed ? R.string.media_sdk_music_loading_failed : R.string.media_sdk_loading);
        text.setOnClickListener(v -> {
            if (loadFailed) {
                loadFailed = false;
                loadMore();
            }
        });
    }
}
