package com.ixtefen.rnrecyclerview.library.recycler;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.react.bridge.ReadableMap;

/**
 * A RecyclerView whose items come from JS: the data source JS sends is kept by the batch
 * executor and applied to the adapter when executed.
 */
public class ReactRecyclerView extends RecyclerView {
    public final BatchExecutor batchExecutor = new BatchExecutor();

    public ReactRecyclerView(Context context) {
        super(context);
    }

    public class BatchExecutor {
        public ReadableMap data;

        /**
         * Hands the latest data source to the adapter.
         */
        public void execute() {
            Adapter<?> adapter = getAdapter();
            if (adapter instanceof DataSourceAdapter) {
                ((DataSourceAdapter) adapter).setDataSource(data);
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * An adapter that builds its items from the JS data source.
     */
    public interface DataSourceAdapter {
        void setDataSource(ReadableMap data);
    }
}
