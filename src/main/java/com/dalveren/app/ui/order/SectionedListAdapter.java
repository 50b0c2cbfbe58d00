package com.dalveren.app.ui.order;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.app.ui.base.BaseCell2;
import com.dalveren.app.ui.base.BaseHeaderAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lists items of one kind under an optional header section. Each item's view is made by
 * createItemView and given its item through {@link BaseCell2#bind}; taps and long presses go to
 * the listener in conversationView.
 */
public abstract class SectionedListAdapter<T> extends BaseHeaderAdapter {

    public interface OnItemInteractionListener {
        void onItemClick(View view, Object data, int position);

        void onItemLongClick(View view, Object data);
    }

    /** A row that is not an item, such as the header. */
    public static final class Section {
        public final long id;

        public Section(long id) {
            this.id = id;
        }
    }

    public static final long HEADER_SECTION_ID = -1L;

    public List<T> itemList = Collections.emptyList();
    public OnItemInteractionListener conversationView;

    public abstract View createItemView(ViewGroup group);

    public abstract long getStableId(int position);

    /** The rows as shown: the header section, when there is one, then the items. */
    public List<Object> snapshot() {
        List<Object> rows = new ArrayList<>();
        if (getHeaderCount() > 0) {
            rows.add(new Section(HEADER_SECTION_ID));
        }
        rows.addAll(itemList);
        return rows;
    }

    @Override
    public Object getItem(int position) {
        int index = position - getHeaderCount();
        return index >= 0 && index < itemList.size() ? itemList.get(index) : null;
    }

    @Override
    protected int getContentCount() {
        return itemList.size();
    }

    @Override
    protected RecyclerView.ViewHolder onCreateContentHolder(ViewGroup parent, int viewType) {
        return new Holder(createItemView(parent));
    }

    @Override
    protected void onBindContent(RecyclerView.ViewHolder holder, int index) {
        T item = itemList.get(index);
        View view = holder.itemView;
        if (view instanceof BaseCell2) {
            ((BaseCell2<T>) view).bind(item);
        }
        view.setOnClickListener(v -> {
            if (conversationView != null) {
                conversationView.onItemClick(v, item, holder.getAdapterPosition());
            }
        });
        view.setOnLongClickListener(v -> {
            if (conversationView == null) {
                return false;
            }
            conversationView.onItemLongClick(v, item);
            return true;
        });
    }
}
