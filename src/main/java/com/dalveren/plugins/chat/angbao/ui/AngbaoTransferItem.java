/*
 * Chat item for angbao details that counts as active until it is closed or its details report a
 * final state.
 */
package com.dalveren.plugins.chat.angbao.ui;

import com.dalveren.plugins.chat.angbao.data.ChatAngbaoDetails;
import com.dalveren.plugins.chat.common.ChatItem;

public final class AngbaoTransferItem extends ChatItem<ChatAngbaoDetails> {
   public AngbaoTransferItem() {
      // With defaults 7, all three bits are set, giving closed false, details null and timestamp
      // 0.
      this(false, null, 0L, 7);
   }

   // Bits of defaults select the default value for the matching argument.
   public AngbaoTransferItem(boolean closed, ChatAngbaoDetails details, long timestamp, int defaults) {
      super((defaults & 1) != 0 ? false : closed, (defaults & 2) != 0 ? null : details, (defaults & 4) != 0 ? 0L : timestamp);
   }

   @Override
   public boolean isActive() {
      boolean active;
      if (this.closed) {
         active = false;
      } else {
         ChatAngbaoDetails angbaoDetails = (ChatAngbaoDetails) this.details;
         // Missing details count as active: with closed false and details null, the result is
         // true.
         active = angbaoDetails != null && angbaoDetails.isFinal() ? false : true;
      }

      return active;
   }
}
