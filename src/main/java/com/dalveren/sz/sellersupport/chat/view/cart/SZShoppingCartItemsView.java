/*
 * Multi-product cart-reminder card built on ItemsViewHolder. initView hides the footer and bottom
 * margin and styles the title, and the setters store the message id, activity id and navigation
 * flag. The click listeners in this package read these public fields, and shoppingCart, directly
 * when a click arrives. Each value must therefore be in place before the user can click.
 * shoppingCart has no setter and is assigned through its public field.
 */
package com.dalveren.sz.sellersupport.chat.view.cart;

import android.content.Context;
import android.util.AttributeSet;

import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.es.R;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgShoppingCart;
import com.dalveren.sz.sellersupport.chat.view.base.ItemsViewHolder;
import com.dalveren.sz.sellersupport.chat.view.base.ProductTileView;

import java.util.ArrayList;
import java.util.List;

public class SZShoppingCartItemsView extends ItemsViewHolder {

    /**
     * CartItemComparator returns this as its "equal" result, so it must stay 0.
     */
    public static final int DEFAULT_VALUE = 0;

    /**
     * Starts empty. Listeners concatenate it into a string, so a null stored here would be tracked
     * as "null".
     */
    public String crmActivityId = "";
    public List<ProductTileView> items = new ArrayList<>();
    /**
     * Read by CartItemsClickListener and ProductItemClickListener for the shop id and item list. A
     * click before it is assigned would throw.
     */
    public ChatMsgShoppingCart shoppingCart;
    /**
     * False by default, so product clicks do nothing until setCanJumpPage(true) is called.
     */
    public boolean canJumpPage = false;
    public long messageId;

    public SZShoppingCartItemsView(Context context,
                                   AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView(Context context) {
        // The super call runs first so that vTitle and the margin view exist before they are
        // styled or hidden.
        super.initView(context);
        setFooterVisible(false);
        setBottomMarginVisible(false);
        vTitle.setTextColor(AppTools.getColor(R.color.sz_generic_shopping_cart_title_color));
        vTitle.setText(AppTools.getString(R.string.chat_cartReminder_cartReminder));
    }

    public void setBottomMarginVisible(boolean visible){
        // GONE rather than INVISIBLE, so the hidden margin takes no space in the layout.
        viewBottomMargin.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    public void setCrmActivityId(String crmActivityId) {
        this.crmActivityId = crmActivityId;
    }

    public void setCanJumpPage(boolean canJumpPage) {
        this.canJumpPage = canJumpPage;
    }

}
