/*
 * Handles a tap on the big single-product card: opens the product page when the card allows
 * navigation, then always records a product click with the card's message context and the captured
 * product type.
 */
package com.dalveren.sz.sellersupport.chat.view.product;

import android.app.Activity;
import android.view.View;

import com.dalveren.protocol.shop.chat.genericmsg.ChatProductInfo;
import com.dalveren.sz.sellersupport.chat.network.ChatNetworkUtils;
import com.dalveren.sz.sellersupport.chat.util.NavigationUtil;

public final class SingleProductClickListener implements View.OnClickListener {
  public final SZProductSingleBigView singleView;
  public final ChatProductInfo productInfo;
  public final String productType;

  public SingleProductClickListener(
      SZProductSingleBigView singleView, ChatProductInfo productInfo, String productType) {
    this.singleView = singleView;
    this.productInfo = productInfo;
    this.productType = productType;
  }

  @Override // android.view.View.OnClickListener
  public final void onClick(View view) {
    SZProductSingleBigView singleView = this.singleView;
    ChatProductInfo productInfo = this.productInfo;
    String productType = this.productType;
    if (singleView.canJumpPage) {
      NavigationUtil.openProductPage(
          (Activity) singleView.getContext(),
          productInfo.shopid.intValue(),
          productInfo.itemid.longValue());
    }
    // The ab_test value is "1" when the card is in grid mode and "2" otherwise, matching
    // ProductMessageView, which turns grid on only when abtest equals 1.
    ChatNetworkUtils.trackProductClick(
        singleView.messageId,
        !singleView.outGoing,
        productInfo.shopid.intValue(),
        productInfo.itemid.longValue(),
        singleView.crmActivityId + "",
        singleView.getShowGridLayout() ? "1" : "2",
        productType);
  }
}
