/*
 * Single shared ChatViewModelManager for angbao transfer details and items. It is reached through
 * INSTANCE and passes the string angbao_transfer to the parent constructor.
 */
package com.dalveren.plugins.chat.angbao.store;

import com.dalveren.plugins.chat.angbao.data.ChatAngbaoDetails;
import com.dalveren.plugins.chat.angbao.ui.AngbaoTransferItem;
import com.dalveren.plugins.chat.common.ChatViewModelManager;

public final class AngbaoTransferStore extends ChatViewModelManager<ChatAngbaoDetails, AngbaoTransferItem> {
   public static final AngbaoTransferStore INSTANCE = new AngbaoTransferStore();

   public AngbaoTransferStore() {
      super("angbao_transfer");
   }
}
