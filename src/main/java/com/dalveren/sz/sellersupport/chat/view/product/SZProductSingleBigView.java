/*
 * Big single-product card that stores the message context SingleProductClickListener reads on a
 * tap: message id, CRM activity id, direction and whether navigation is allowed.
 */
package com.dalveren.sz.sellersupport.chat.view.product;

import android.content.Context;
import android.util.AttributeSet;

import com.dalveren.sz.sellersupport.chat.view.base.SingleBigProductView;

public class SZProductSingleBigView extends SingleBigProductView {
  public long messageId;
  public String crmActivityId = "";
  public boolean outGoing;
  /**
   * Defaults to true; ProductMessageView sets it false for read-only messages.
   */
  public boolean canJumpPage = true;

  public SZProductSingleBigView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setCanJumpPage(boolean canJumpPage) {
    this.canJumpPage = canJumpPage;
  }

  public void setCrmActivityId(String crmActivityId) {
    this.crmActivityId = crmActivityId;
  }

  public void setMessageId(long messageId) {
    this.messageId = messageId;
  }

  public void setOutGoing(boolean outGoing) {
    this.outGoing = outGoing;
  }

  public void setShopCollectionId(long shopCollectionId) {
  }

  public void setIsCategory(boolean category) {
  }
}
