/*
 * Single-product version of the cart reminder card, built on SingleBigProductView with the same
 * title color and text as the multi-item view. SingleCartItemClickListener reads canJumpPage,
 * crmActivityId and messageId from it on each click.
 */
package com.dalveren.sz.sellersupport.chat.view.cart;

import android.content.Context;
import android.util.AttributeSet;

import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.es.R;
import com.dalveren.sz.sellersupport.chat.view.base.SingleBigProductView;

public class SZShoppingCartSingleBigView extends SingleBigProductView {

    /**
     * Defaults to false, which stops SingleCartItemClickListener from navigating or tracking.
     */
    public boolean canJumpPage = false;
    public String crmActivityId = "";
    public long messageId;

    public SZShoppingCartSingleBigView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initViews(Context context) {
        // Called before styling so that titleView has been set up by the parent.
        super.initViews(context);
        titleView.setTextColor(AppTools.getColor(R.color.sz_generic_shopping_cart_title_color));
        setTitle(AppTools.getString(R.string.chat_cartReminder_cartReminder));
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
}
