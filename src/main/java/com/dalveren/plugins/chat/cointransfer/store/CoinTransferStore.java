/*
 * Single shared ChatViewModelManager for coin transfer details and items. It is reached through
 * INSTANCE and passes the string coin_transfer to the parent constructor.
 */
package com.dalveren.plugins.chat.cointransfer.store;

import com.dalveren.plugins.chat.cointransfer.data.ChatGetCoinTransferDetails;
import com.dalveren.plugins.chat.cointransfer.ui.CoinTransferItem;
import com.dalveren.plugins.chat.common.ChatViewModelManager;

public final class CoinTransferStore extends ChatViewModelManager<ChatGetCoinTransferDetails, CoinTransferItem> {
   public static final CoinTransferStore INSTANCE = new CoinTransferStore();

   public CoinTransferStore() {
      super("coin_transfer");
   }
}
