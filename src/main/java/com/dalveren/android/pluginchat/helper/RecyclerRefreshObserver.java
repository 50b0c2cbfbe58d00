/*
 * Watches an adapter and calls ChatViewUtils.bindEmptyState with the same recycler view, empty
 * view and adapter after every change, insertion, removal or range change. Register it on the
 * adapter that is passed in, so the empty state follows that adapter's contents.
 */
package com.dalveren.android.pluginchat.helper;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.android.pluginchat.dagger.coroutine.ChatViewUtils;
import com.dalveren.android.pluginchat.ui.base.ChatListAdapter;

public class RecyclerRefreshObserver extends RecyclerView.AdapterDataObserver {
   public final RecyclerView recyclerView;
   public final View emptyView;
   public final ChatListAdapter refreshCallback;

   @Override
   public void onChanged() {
      ChatViewUtils.bindEmptyState(this.recyclerView, this.emptyView, this.refreshCallback);
   }

   /**
    * Range changes that carry a payload also end here, through the base class's default.
    */
   @Override
   public void onItemRangeChanged(int positionStart, int itemCount) {
      ChatViewUtils.bindEmptyState(this.recyclerView, this.emptyView, this.refreshCallback);
   }

   @Override
   public void onItemRangeInserted(int positionStart, int itemCount) {
      ChatViewUtils.bindEmptyState(this.recyclerView, this.emptyView, this.refreshCallback);
   }

   /**
    * Moves are not overridden, so reordering items does not refresh the empty state; the item
    * count does not change in that case.
    */
   @Override
   public void onItemRangeRemoved(int positionStart, int itemCount) {
      ChatViewUtils.bindEmptyState(this.recyclerView, this.emptyView, this.refreshCallback);
   }

   public RecyclerRefreshObserver(RecyclerView recyclerView, View emptyView, ChatListAdapter refreshCallback) {
      this.recyclerView = recyclerView;
      this.emptyView = emptyView;
      this.refreshCallback = refreshCallback;
   }
}
