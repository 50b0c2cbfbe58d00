package com.dalveren.app.ui.chat;

import com.dalveren.app.activity.ActivityComponent;
import com.dalveren.app.react.modules.base.ReactModuleComponent;
import com.dalveren.app.sdk.dagger2.SdkHost;
import com.dalveren.app.ui.bizchat.BizChatActivityBase;
import com.dalveren.app.ui.bizchat.BizChatView;
import com.dalveren.app.ui.chat.cell.ChatBaseItemView;
import com.dalveren.app.ui.chat.cell.ChatBubbleView;
import com.dalveren.app.ui.chat.cell.ChatCartButtonView;
import com.dalveren.app.ui.chat.cell.ChatCellHost;
import com.dalveren.app.ui.chat.cell.ChatFaqItemView;
import com.dalveren.app.ui.chat.cell.ChatImageItemView;
import com.dalveren.app.ui.chat.cell.ChatLinkItemView;
import com.dalveren.app.ui.chat.cell.ChatNotificationItemView;
import com.dalveren.app.ui.chat.cell.ChatOfferItemView;
import com.dalveren.app.ui.chat.cell.ChatOrderBubbleView;
import com.dalveren.app.ui.chat.cell.ChatOrderItemView;
import com.dalveren.app.ui.chat.cell.ChatProductBannerView;
import com.dalveren.app.ui.chat.cell.ChatProductItemView;
import com.dalveren.app.ui.chat.cell.ChatQuoteView;
import com.dalveren.app.ui.chat.cell.ChatRemoteItemContainer;
import com.dalveren.app.ui.chat.cell.ChatReplyItemView;
import com.dalveren.app.ui.chat.cell.ChatStickerItemView;
import com.dalveren.app.ui.chat.cell.ChatSystemMessageView;
import com.dalveren.app.ui.chat.cell.ChatTextItemView;
import com.dalveren.app.ui.chat.cell.ChatTranslationItemView;
import com.dalveren.app.ui.chat.cell.ChatUnsupportedItemView;
import com.dalveren.app.ui.chat.cell.ChatVideoItemView;
import com.dalveren.app.ui.chat.cell.ChatVoucherItemView;
import com.dalveren.app.ui.chat2.BaseChatView;
import com.dalveren.app.ui.chat2.ChatContentContainer;
import com.dalveren.app.ui.chat2.ChatConversationView;
import com.dalveren.app.ui.chat2.ChatMessageAdapter;
import com.dalveren.app.ui.chat2.ChatMessageListView;
import com.dalveren.app.ui.chat2.ChatTabContainer;
import com.dalveren.app.ui.chat2.ChatToolbarView;
import com.dalveren.app.ui.chat2.buy.BuyProductSelectBase;
import com.dalveren.app.ui.chat2.buy.BuyProductSelectCell;
import com.dalveren.app.ui.chat2.chathistory.ChatHistoryItemView;
import com.dalveren.app.ui.chat2.chathistory.ChatHistoryView;
import com.dalveren.app.ui.chat2.mediabrowser.MediaBrowserActivity;
import com.dalveren.app.ui.chat2.mediabrowser.MediaBrowserView;
import com.dalveren.app.ui.chat2.mediabrowser.pageview.ChatImagePageView;
import com.dalveren.app.ui.chat2.mediabrowser.pageview.ChatMediaPageView;
import com.dalveren.app.ui.chat2.mediabrowser.pageview.ChatVideoPageView;
import com.dalveren.app.ui.chat2.offer.ChatOfferActivity;
import com.dalveren.app.ui.chat2.offer.history.OfferHistoryItemView;
import com.dalveren.app.ui.subaccount.ui.chatroom.offer.OfferHistoryView;
import com.dalveren.app.ui.chat2.offer.make.MakeOfferActivity;
import com.dalveren.app.ui.chat2.order.OrderSelectionActivity;
import com.dalveren.app.ui.chat2.order.OrderSelectionTabCell;
import com.dalveren.app.ui.chat2.order.singletab.OrderSingleTabBaseActivity;
import com.dalveren.app.ui.chat2.popup.ChatPopupView;
import com.dalveren.app.ui.chat2.search2.ChatSearchActivity;
import com.dalveren.app.ui.chat2.search2.ChatSearchResultView;
import com.dalveren.app.ui.chat2.send.SendImageView;
import com.dalveren.app.ui.chat2.send.SendOptionView;
import com.dalveren.app.ui.chat2.send.SendPanelView;
import com.dalveren.app.ui.chat2.send.SendProductView;
import com.dalveren.app.ui.chat2.sticker.StickerPanelView;
import com.dalveren.app.ui.common.buy.BuyOptionView;
import com.dalveren.app.ui.common.offer.MakeOfferView;
import com.dalveren.app.ui.home.react.ReactTabView;
import com.dalveren.app.ui.order.views.OrderItemView;
import com.dalveren.app.ui.subaccount.ui.cell.ChatTextTranslationCell;
import com.dalveren.app.ui.subaccount.ui.cell.SAChatBaseCell;
import com.dalveren.app.ui.subaccount.ui.cell.SAChatImageCell;
import com.dalveren.app.ui.subaccount.ui.cell.SAChatOrderCell;
import com.dalveren.app.ui.subaccount.ui.cell.SAChatProductCell;
import com.dalveren.app.ui.subaccount.ui.cell.SAChatTextCell;
import com.dalveren.app.ui.subaccount.ui.chatlist.FilterHeaderView;
import com.dalveren.app.ui.subaccount.ui.chatlist.SAChatListActivity;
import com.dalveren.app.ui.subaccount.ui.chatlist.SAChatListView;
import com.dalveren.app.ui.subaccount.ui.chatlistsearch.SAChatListSearchActivity;
import com.dalveren.app.ui.subaccount.ui.chatlistsearch.SAChatListSearchResultView;
import com.dalveren.app.ui.subaccount.ui.chatroom.offer.OfferCardView;
import com.dalveren.app.ui.subaccount.ui.chatroom.offer.OfferListActivity;
import com.dalveren.app.ui.subaccount.ui.chatroom.offer.OfferListLayout;
import com.dalveren.app.ui.subaccount.ui.chatroom.offer.OfferPopupView;
import com.dalveren.app.ui.subaccount.ui.chatroom.order.OrderSelectionView;
import com.dalveren.app.ui.subaccount.ui.chatroom.order.SubAccountChatOrderActivity;
import com.dalveren.app.ui.subaccount.ui.chatroom.product.BaseProductSelectItemView;
import com.dalveren.app.ui.subaccount.ui.chatroom.product.BaseProductSelectionActivity;
import com.dalveren.app.ui.subaccount.ui.chatroom.product.ProductSelectionView;
import com.dalveren.app.ui.subaccount.ui.chatroom.toagent.ToAgentChatActivity;
import com.dalveren.app.ui.subaccount.ui.chatroom.toagent.ToAgentChatView;
import com.dalveren.app.ui.subaccount.ui.chatroom.toagent.ToAgentInputView;
import com.dalveren.app.ui.subaccount.ui.chatroom.toagent.ToAgentMessageListView;
import com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer.SAToBuyerChatActivity;
import com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer.ToBuyerChatDataSource;
import com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer.ToBuyerChatHistoryActivity;
import com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer.ToBuyerChatView;
import com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer.ToBuyerInputView;
import com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer.ToBuyerMessageListView;

/**
 * Component contract for the chat screens. It extends each view's Injector interface so one
 * object, returned by ChatBaseActivity.getComponent(), can inject all of them.
 */
public interface ChatViewContract extends SdkHost, ActivityComponent, ChatBaseItemView.Injector,
        MakeOfferView.Injector, BuyOptionView.Injector, SendPanelView.Injector, SendOptionView.Injector,
        ChatPopupView.Injector, OrderItemView.Injector, ChatQuoteView.Injector, ChatToolbarView.Injector,
        OfferHistoryView.Injector, StickerPanelView.Injector, ChatSearchResultView.Injector,
        ChatMessageAdapter.Injector, ReactTabView.Injector, ReactModuleComponent, SAChatListView.Injector,
        ChatContentContainer.Injector {
    /**
     * Each inject overload fills the fields of one target type. A new injectable chat view, cell
     * or activity needs its own overload here.
     */
    void inject(ChatNotificationItemView target);

    void inject(ChatSystemMessageView target);

    /**
     * Overloads are chosen by the argument's compile-time type. An object held in a BaseChatView
     * variable always gets this overload, even when a more specific one is declared below.
     */
    void inject(BaseChatView target);

    void inject(ChatConversationView target);

    /**
     * Sub-account chat screens are injected through this same component.
     */
    void inject(SubAccountChatOrderActivity target);

    void inject(SAToBuyerChatActivity target);

    void inject(ChatTranslationItemView target);

    void inject(ChatOrderBubbleView target);

    void inject(ChatHistoryView target);

    /**
     * Business chat types share this component with the regular chat types.
     */
    void inject(BizChatActivityBase target);

    void inject(ToBuyerChatView target);

    void inject(MediaBrowserActivity target);

    void inject(BuyProductSelectBase target);

    void inject(ChatTextTranslationCell target);

    void inject(ChatImagePageView target);

    void inject(ToBuyerChatHistoryActivity target);

    void inject(SendImageView target);

    void inject(ChatProductItemView target);

    void inject(OfferPopupView target);

    void inject(SAChatTextCell target);

    void inject(ChatFaqItemView target);

    void inject(MakeOfferActivity target);

    void inject(ChatOfferActivity target);

    void inject(OrderSelectionView target);

    void inject(ChatVideoPageView target);

    void inject(OrderSelectionActivity target);

    void inject(OfferCardView target);

    void inject(ChatVoucherItemView target);

    void inject(ChatSearchActivity target);

    void inject(ChatCartButtonView target);

    void inject(ToBuyerMessageListView target);

    void inject(BaseProductSelectionActivity target);

    void inject(ChatRemoteItemContainer target);

    void inject(FilterHeaderView target);

    void inject(ChatOfferItemView target);

    void inject(SendProductView target);

    void inject(OfferListActivity target);

    void inject(ChatReplyItemView target);

    void inject(ChatOrderItemView target);

    void inject(ChatTextItemView target);

    void inject(OfferHistoryItemView target);

    void inject(ToAgentChatActivity target);

    void inject(BaseProductSelectItemView target);

    void inject(SAChatImageCell target);

    void inject(SAChatProductCell target);

    void inject(ChatCellHost target);

    void inject(ChatImageItemView target);

    void inject(ChatVideoItemView target);

    void inject(ChatUnsupportedItemView target);

    void inject(ChatTabContainer target);

    void inject(SAChatListSearchActivity target);

    void inject(BuyProductSelectCell target);

    void inject(ChatLinkItemView target);

    void inject(ChatMessageListView target);

    void inject(ChatMediaPageView target);

    /**
     * Called from ChatBaseActivity.initReactDelegate right after the component is built.
     */
    void inject(ChatBaseActivity target);

    void inject(ToAgentMessageListView target);

    void inject(OrderSelectionTabCell target);

    void inject(ChatHistoryItemView target);

    void inject(ToAgentInputView target);

    void inject(SAChatListActivity target);

    void inject(SAChatListSearchResultView target);

    void inject(OfferListLayout target);

    void inject(MediaBrowserView target);

    void inject(ChatBubbleView target);

    void inject(ToBuyerInputView target);

    void inject(ChatStickerItemView target);

    void inject(ProductSelectionView target);

    /**
     * Not only views: this data source also takes injection through this component.
     */
    void inject(ToBuyerChatDataSource target);

    void inject(ToAgentChatView target);

    void inject(OrderSingleTabBaseActivity target);

    void inject(SAChatOrderCell target);

    void inject(BizChatView target);

    void inject(ChatProductBannerView target);

    void inject(SAChatBaseCell target);
}
