/*
 * Chat item for coin transfer details that is active while it is not closed and its details are
 * absent or not final.
 */
package com.dalveren.plugins.chat.cointransfer.ui;

import com.dalveren.plugins.chat.cointransfer.data.ChatGetCoinTransferDetails;
import com.dalveren.plugins.chat.common.ChatItem;

public final class CoinTransferItem extends ChatItem<ChatGetCoinTransferDetails> {
   public CoinTransferItem() {
      // Defaults 7 sets every bit, so the item starts with closed false, details null and
      // timestamp 0.
      this(false, null, 0L, 7);
   }

   // Bits of defaults select the default value for the matching argument.
   public CoinTransferItem(boolean closed, ChatGetCoinTransferDetails details, long timestamp, int defaults) {
      // For example, defaults 2 keeps the given closed and timestamp values but forces details to
      // null.
      super((defaults & 1) != 0 ? false : closed, (defaults & 2) != 0 ? null : details, (defaults & 4) != 0 ? 0L : timestamp);
   }

   @Override
   public boolean isActive() {
      boolean active;
      if (this.closed) {
         active = false;
      } else {
         ChatGetCoinTransferDetails transferDetails = (ChatGetCoinTransferDetails) this.details;
         // A closed flag of false with final details gives false; with null details it gives true.
         active = transferDetails != null && transferDetails.isFinal() ? false : true;
      }

      return active;
   }
}
