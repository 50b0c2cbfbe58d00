/*
 * Runnable that makes the host chat view's current recycler adapter redraw all of its rows,
 * through a notifyDataSetChanged call.
 */
package com.dalveren.plugins.chat.cointransfer.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.sdk.modules.chat.internal.SessionData;

public final class CoinTransferAdapterRefresher implements Runnable {
   public final CoinTransferHost host;

   public CoinTransferAdapterRefresher(CoinTransferHost host) {
      this.host = host;
   }

   @Override
   public final void run() {
      SessionData sessionData = this.host.chatView.getSessionData();
      // Each step may yield null; if the session data, the recycler view or the adapter is
      // missing, nothing happens.
      if (sessionData != null) {
         RecyclerView recyclerView = sessionData.recyclerView;
         if (recyclerView != null) {
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (adapter != null) {
               adapter.notifyDataSetChanged();
            }
         }
      }
   }
}
