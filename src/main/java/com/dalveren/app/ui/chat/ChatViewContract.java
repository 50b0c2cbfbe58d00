/*
 * Injection component contract for the chat screens: each inject overload fills the injected
 * members of one view, cell or activity type from the component's bindings.
 * ChatBaseActivity.injectComponent builds the component and calls inject(this) on itself, and
 * getComponent hands the same instance out. It also extends three Injector interfaces, so one
 * object serves those views' injector types too.
 */
package com.dalveren.app.ui.chat;

import com.dalveren.app.ui.bizchat.BizChatActivityBase;
import com.dalveren.app.ui.chat.cell.ChatBaseItemView;
import com.dalveren.app.ui.chat.cell.ChatBubbleView;
import com.dalveren.app.ui.chat.cell.ChatCartButtonView;
import com.dalveren.app.ui.chat.cell.ChatCellHost;
import com.dalveren.app.ui.chat.cell.ChatImageItemView;
import com.dalveren.app.ui.chat.cell.ChatOrderBubbleView;
import com.dalveren.app.ui.chat.cell.ChatProductBannerView;
import com.dalveren.app.ui.chat.cell.ChatRemoteItemContainer;
import com.dalveren.app.ui.chat.cell.ChatSystemMessageView;
import com.dalveren.app.ui.chat2.ChatContentContainer;
import com.dalveren.app.ui.chat2.ChatConversationView;
import com.dalveren.app.ui.chat2.ChatTabContainer;
import com.dalveren.app.ui.chat2.buy.BuyProductSelectBase;
import com.dalveren.app.ui.chat2.buy.BuyProductSelectCell;
import com.dalveren.app.ui.chat2.mediabrowser.pageview.ChatImagePageView;
import com.dalveren.app.ui.chat2.offer.ChatOfferActivity;
import com.dalveren.app.ui.chat2.offer.history.OfferHistoryItemView;
import com.dalveren.app.ui.chat2.order.OrderSelectionTabCell;
import com.dalveren.app.ui.chat2.order.singletab.OrderSingleTabBaseActivity;
import com.dalveren.app.ui.chat2.search2.ChatSearchActivity;
import com.dalveren.app.ui.subaccount.ui.cell.ChatTextTranslationCell;
import com.dalveren.app.ui.subaccount.ui.chatlist.FilterHeaderView;
import com.dalveren.app.ui.subaccount.ui.chatroom.offer.OfferCardView;
import com.dalveren.app.ui.subaccount.ui.chatroom.offer.OfferListActivity;
import com.dalveren.app.ui.subaccount.ui.chatroom.offer.OfferListLayout;
import com.dalveren.app.ui.subaccount.ui.chatroom.offer.OfferPopupView;
import com.dalveren.app.ui.subaccount.ui.chatroom.order.OrderSelectionView;
import com.dalveren.app.ui.subaccount.ui.chatroom.order.SubAccountChatOrderActivity;
import com.dalveren.app.ui.subaccount.ui.chatroom.product.ProductSelectionView;
import com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer.SAToBuyerChatActivity;
import com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer.ToBuyerChatView;

public interface ChatViewContract extends ChatContentContainer.Injector, ChatOrderBubbleView.Injector, ChatCartButtonView.Injector {

    /**
     * Overloads are picked by the argument's compile-time type, so passing an object typed as
     * ChatBaseItemView selects this method even when its runtime class has its own overload below.
     */
    void inject(ChatBaseItemView target);

    /**
     * Imported and fully qualified parameter types work the same way; each overload is told apart
     * only by its full parameter type.
     */
    void inject(com.dalveren.app.ui.chat.cell.ChatTextCell target);

    void inject(com.dalveren.app.ui.chat.cell.ChatProductView target);

    void inject(com.dalveren.app.ui.chat.cell.ChatItemWrapper target);

    void inject(com.dalveren.app.ui.chat.cell.AgentPromptView target);

    void inject(ChatSystemMessageView target);

    void inject(ChatConversationView target);

    void inject(SubAccountChatOrderActivity target);

    void inject(SAToBuyerChatActivity target);

    void inject(ChatOrderBubbleView target);

    void inject(BizChatActivityBase target);

    void inject(com.dalveren.app.ui.bizchat.BizChatView target);

    void inject(ToBuyerChatView target);

    void inject(BuyProductSelectBase target);

    void inject(ChatTextTranslationCell target);

    void inject(ChatImagePageView target);

    void inject(OfferPopupView target);

    void inject(com.dalveren.app.ui.common.offer.MakeOfferView target);

    void inject(ChatOfferActivity target);

    void inject(OrderSelectionView target);

    void inject(OfferCardView target);

    void inject(ChatSearchActivity target);

    /**
     * Fully qualified because this overload takes the chat2 BaseChatView, the type
     * ChatBaseActivity stores as chatContainer.
     */
    void inject(com.dalveren.app.ui.chat2.BaseChatView target);

    void inject(ChatCartButtonView target);

    void inject(ChatRemoteItemContainer target);

    void inject(FilterHeaderView target);

    void inject(OfferListActivity target);

    void inject(OfferHistoryItemView target);

    void inject(ChatCellHost target);

    void inject(ChatImageItemView target);

    void inject(ChatTabContainer target);

    void inject(BuyProductSelectCell target);

    /**
     * Takes this package's ChatBaseActivity; injectComponent calls inject(this) from that class,
     * so the static type picks this overload even when the running activity is ChatActivity_.
     */
    void inject(ChatBaseActivity target);

    /**
     * A different ChatBaseActivity from the chat2 package, qualified to tell the two overloads
     * apart.
     */
    void inject(com.dalveren.app.ui.chat2.ChatBaseActivity target);

    void inject(OrderSelectionTabCell target);

    /**
     * Takes OfferHistoryTab_ itself, so only arguments statically typed as that class select it.
     */
    void inject(com.dalveren.app.ui.chat2.offer.history.OfferHistoryTab_ target);

    void inject(OfferListLayout target);

    void inject(ChatBubbleView target);

    void inject(ProductSelectionView target);

    void inject(OrderSingleTabBaseActivity target);

    void inject(ChatProductBannerView target);

    void inject(com.dalveren.app.ui.chat.cell.BaseOrderBannerView target);

    void inject(com.dalveren.app.ui.chat.cell.ChatSubContentCell target);

}
