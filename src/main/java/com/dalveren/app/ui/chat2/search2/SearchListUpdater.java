/*
 * Runnable that replaces the adapter's contents with a new list. It edits the list from getItems
 * in place, then calls notifyDataSetChanged for a full refresh.
 */
package com.dalveren.app.ui.chat2.search2;

import java.util.List;

public final class SearchListUpdater implements Runnable {
  public final SearchResultAdapter adapter;
  public final List items;
  @Override
  public final void run() {
    List adapterItems = this.adapter.getItems();
    // If items is the same list object as the adapter's, clearing first empties it and the adapter
    // ends up with no items.
    adapterItems.clear();
    adapterItems.addAll(this.items);
    this.adapter.notifyDataSetChanged();
  }

  public SearchListUpdater(SearchResultAdapter adapter, List items) {
    this.adapter = adapter;
    this.items = items;
  }
}
