package com.dalveren.app.appuser;

/**
 * Accessors for network, web and React processor handlers. AppUserComponent extends this
 * interface, so any method added here must also be implemented by every AppUserComponent
 * implementation. Return types are written fully qualified because many of them are nested types
 * with the same simple name, Handler, and importing them would clash.
 */
public interface NetworkProcessorComponent {
    com.dalveren.app.network.processors.order.UnpaidOrdersProcessor.Handler getUnpaidOrdersHandler();

    com.dalveren.app.network.processors.login.RegisterProcessor.Handler getRegisterHandler();

    com.dalveren.app.react.processor.ReactEventProcessor.Handler getReactEventHandler();

    com.dalveren.app.network.processors.notification.EmailVerifiedProcessor.Handler getEmailVerifiedHandler();

    com.dalveren.app.network.processors.notification.chatnoti.ChatNotificationHandler getChatNotificationHandler();

    com.dalveren.app.web.processor.NewCheckoutProcessor.Handler getNewCheckoutHandler();

    /**
     * Returns GetCouponProcessor.Handler. The method name drops the "Get" prefix of the
     * processor's name.
     */
    com.dalveren.app.network.processors.GetCouponProcessor.Handler getCouponHandler();

    com.dalveren.app.network.processors.order.OrderListResponseProcessor.Handler getOrderListResponseHandler();

    com.dalveren.app.network.processors.item.ItemDetailProcessor.Handler getItemDetailHandler();

    /**
     * Some accessors return the processor type itself rather than a nested Handler, as this one
     * and the subaccount processors do.
     */
    com.dalveren.app.network.processors.bizchat.BizChatProcessor getBizChatProcessor();

    com.dalveren.app.ui.subaccount.data.network.processors.ConvInfoChatBadgeProcessor getConvInfoChatBadgeProcessor();

    com.dalveren.app.network.processors.notification.order.OrderUpdateProcessor.Handler getOrderUpdateHandler();

    com.dalveren.app.network.processors.FollowRequestProcessor.Handler getFollowRequestHandler();

    com.dalveren.app.network.processors.extended.LogoutProcessor.Handler getLogoutHandler();

    com.dalveren.app.ui.subaccount.data.network.processors.ConvInfoBadgeProcessor getConvInfoBadgeProcessor();

    com.dalveren.app.network.processors.FlashSaleOverrideProcessor.Handler getFlashSaleOverrideHandler();

    com.dalveren.app.ui.subaccount.data.network.processors.ConversationMessageProcessor getConversationMessageProcessor();

    com.dalveren.app.network.processors.chat.ChatMessageProcessor getChatMessageProcessor();

    com.dalveren.app.network.processors.QueryOrderProcessor.Handler getQueryOrderHandler();

    com.dalveren.app.network.processors.UploadProcessor.Handler getUploadHandler();

    com.dalveren.app.web.processor.UpdateItemShippingProcessor.Handler getUpdateItemShippingHandler();

    com.dalveren.app.react.processor.ReactDataProcessor.Handler getReactDataHandler();

    com.dalveren.app.network.processors.notification.ChatClearProcessor.Handler getChatClearHandler();

    com.dalveren.app.network.processors.extended.clientstats.ClientStatsProcessor.Handler getClientStatsHandler();

    com.dalveren.app.network.processors.notification.order.OrderReturnUpdateProcessor.Handler getOrderReturnUpdateHandler();

    com.dalveren.app.network.processors.notification.offer.OfferNotificationProcessor.Handler getOfferNotificationHandler();

    /**
     * This Handler is nested in a request class under network.request, not in a processor class.
     */
    com.dalveren.app.network.request.ItemSnapshotRequest.Handler getItemSnapshotHandler();

    com.dalveren.app.network.processors.chat.ChatSendResponseProcessor.Handler getChatSendResponseHandler();

    com.dalveren.app.web.processor.ArchiveReturnProcessor.Handler getArchiveReturnHandler();

    com.dalveren.app.network.processors.chat.ChatMessagesResponseProcessor.Handler getChatMessagesResponseHandler();

    com.dalveren.app.web.processor.BAStatusProcessor.Handler getBAStatusHandler();

    com.dalveren.app.network.processors.notification.FollowCounterProcessor.Handler getFollowCounterHandler();

    com.dalveren.app.network.processors.UserShopProcessor.Handler getUserShopHandler();

    com.dalveren.app.ui.subaccount.data.network.processors.ChatPreviewSyncProcessor getChatPreviewSyncProcessor();

    com.dalveren.app.network.processors.notification.CheckoutPaidProcessor.Handler getCheckoutPaidHandler();

    com.dalveren.app.network.processors.action.ActionIdListProcessor.Handler getActionIdListHandler();

    com.dalveren.app.network.processors.MatchAttributeProcessor.Handler getMatchAttributeHandler();

    com.dalveren.app.ui.subaccount.data.network.processors.ConversationSyncProcessor getConversationSyncProcessor();

    com.dalveren.app.web.processor.FollowUserProcessor.Handler getFollowUserHandler();

    com.dalveren.app.network.processors.order.ReturnRefundListProcessor.Handler getReturnRefundListHandler();

    com.dalveren.app.ui.subaccount.data.network.processors.ChatPreviewUserProcessor getChatPreviewUserProcessor();

    com.dalveren.app.network.processors.AccountInfoProcessor.Handler getAccountInfoHandler();

    com.dalveren.app.network.processors.notification.WalletCoinBarProcessor.Handler getWalletCoinBarHandler();

    com.dalveren.app.network.processors.chat.ChatSyncProcessor.Handler getChatSyncHandler();

    com.dalveren.app.network.NetworkStateProcessor.Handler getNetworkStateHandler();

    com.dalveren.app.ui.subaccount.data.network.processors.SaChatBadgeStoreProcessor getSaChatBadgeStoreProcessor();

    com.dalveren.app.network.processors.action.ActionSummaryProcessor.Handler getActionSummaryHandler();

    com.dalveren.app.web.processor.ReturnUpdateProcessor.Handler getReturnUpdateHandler();

    com.dalveren.app.web.processor.UpdateUserInfoProcessor.Handler getUpdateUserInfoHandler();

    com.dalveren.app.network.processors.bizchat.BizChatMessagesProcessor.Handler getBizChatMessagesHandler();

    com.dalveren.app.network.processors.CartProcessor.Handler getCartHandler();

    com.dalveren.app.network.processors.ShopFollowProcessor.Handler getShopFollowHandler();

    com.dalveren.app.web.processor.FabTabProcessor.Handler getFabTabHandler();

    com.dalveren.app.network.processors.notification.CheckoutCancelProcessor.Handler getCheckoutCancelHandler();

    com.dalveren.app.web.processor.ToBLoginTokenProcessor.Handler getToBLoginTokenHandler();

    com.dalveren.app.network.processors.NotificationSettingProcessor.Handler getNotificationSettingHandler();

    com.dalveren.app.network.processors.ProductProcessor.Handler getProductHandler();

    com.dalveren.app.network.processors.notification.MassMarkUnreadProcessor.Handler getMassMarkUnreadHandler();

    com.dalveren.app.ui.subaccount.data.network.processors.OrderIdProcessor getOrderIdProcessor();

    com.dalveren.app.network.processors.BlockUserProcessor.Handler getBlockUserHandler();

    com.dalveren.app.network.processors.notification.chatnoti.ChatNotificationFilter getChatNotificationFilter();

    com.dalveren.app.network.processors.chat.ChatListProcessor.Handler getChatListHandler();

    com.dalveren.app.web.processor.SplitCheckoutProcessor.Handler getSplitCheckoutHandler();

    com.dalveren.app.network.processors.notification.ActivityNotificationProcessor.Handler getActivityNotificationHandler();

    com.dalveren.app.react.processor.ReactFollowProcessor.Handler getReactFollowHandler();

    com.dalveren.app.network.processors.BannerProcessor.Handler getBannerHandler();

    com.dalveren.app.network.processors.chat.ChatUnreadProcessor.Handler getChatUnreadHandler();

    com.dalveren.app.network.processors.order.ReturnListProcessor.Handler getReturnListHandler();

    com.dalveren.app.network.processors.WalletProcessor.Handler getWalletHandler();

    com.dalveren.app.web.processor.CancelOrderProcessor.Handler getCancelOrderHandler();

    com.dalveren.app.network.processors.chatP2P.ChatP2PProcessor.Handler getChatP2PHandler();

    com.dalveren.app.network.processors.ActionCountProcessor.Handler getActionCountHandler();

    com.dalveren.app.network.processors.order.OrderRatingProcessor.Handler getOrderRatingHandler();

    /**
     * ChatSyncProcessor has two nested types, Handler and BizChatHandler. Each has its own
     * accessor: getChatSyncHandler and this one.
     */
    com.dalveren.app.network.processors.chat.ChatSyncProcessor.BizChatHandler getChatSyncBizChatHandler();

    com.dalveren.app.network.processors.order.CheckoutListProcessor.Handler getCheckoutListHandler();

    com.dalveren.app.react.processor.ReactGalleryProcessor.Handler getReactGalleryHandler();

    /**
     * ChatListProcessor has the same split: Handler comes through getChatListHandler and
     * BizChatHandler through this method.
     */
    com.dalveren.app.network.processors.chat.ChatListProcessor.BizChatHandler getChatListBizChatHandler();

    com.dalveren.app.ui.subaccount.data.network.processors.SaChatBadgeStoreSyncProcessor getSaChatBadgeStoreSyncProcessor();

    com.dalveren.app.network.processors.extended.TobLoginProcessor.Handler getTobLoginHandler();

    com.dalveren.app.network.processors.RatingProcessor.Handler getRatingHandler();

    com.dalveren.app.network.processors.income.IncomeProcessor.Handler getIncomeHandler();

    com.dalveren.app.network.processors.notification.FollowRedDotProcessor.Handler getFollowRedDotHandler();

    com.dalveren.app.network.processors.chat.ChatOfferProcessor.Handler getChatOfferHandler();

    com.dalveren.app.react.processor.ReactCartProcessor.Handler getReactCartHandler();

    /**
     * LoginProcessor contributes three distinct nested types, each with its own accessor:
     * PostLoginDependencies here, SubAccountInteractors and LoginResponseHandler below.
     */
    com.dalveren.app.network.processors.login.LoginProcessor.PostLoginDependencies getPostLoginDependencies();

    com.dalveren.app.network.processors.notification.ChatBadgeReadProcessor.Handler getChatBadgeReadHandler();

    com.dalveren.app.react.processor.ReactAppStateProcessor.Handler getReactAppStateHandler();

    com.dalveren.app.react.processor.ReactBadgeProcessor.Handler getReactBadgeHandler();

    com.dalveren.app.web.processor.UserLocationProcessor.Handler getUserLocationHandler();

    com.dalveren.app.ui.subaccount.data.network.processors.ChatJobResultProcessor getChatJobResultProcessor();

    com.dalveren.app.web.processor.UserShopRefreshProcessor.Handler getUserShopRefreshHandler();

    com.dalveren.app.network.processors.notification.PromotionVoucherProcessor.Handler getPromotionVoucherHandler();

    /**
     * BaseLogoutProcessor.Handler is a different type from LogoutProcessor.Handler in the extended
     * package. Both are exposed.
     */
    com.dalveren.app.network.processors.login.BaseLogoutProcessor.Handler getBaseLogoutHandler();

    com.dalveren.app.network.processors.notification.ChatFilterProcessor.Handler getChatFilterHandler();

    com.dalveren.app.network.processors.DeviceProcessor.Handler getDeviceHandler();

    com.dalveren.app.network.processors.ContactProcessor.Handler getContactHandler();

    com.dalveren.app.ui.subaccount.data.network.processors.ChatPreviewProcessor getChatPreviewProcessor();

    com.dalveren.app.network.processors.notification.NotificationCountProcessor getNotificationCountProcessor();

    com.dalveren.app.ui.subaccount.data.network.processors.ChatJobResultEventProcessor getChatJobResultEventProcessor();

    com.dalveren.app.network.processors.income.IncomeDetailProcessor.Handler getIncomeDetailHandler();

    com.dalveren.app.network.processors.login.LoginProcessor.SubAccountInteractors getSubAccountInteractors();

    com.dalveren.app.network.processors.UserProfileProcessor.Handler getUserProfileHandler();

    com.dalveren.app.network.processors.item.ItemListProcessor.Handler getItemListHandler();

    com.dalveren.app.network.processors.ShopProcessor.Handler getShopHandler();

    com.dalveren.app.ui.subaccount.data.network.processors.SaChatBadgeStoreUpdateProcessor getSaChatBadgeStoreUpdateProcessor();

    com.dalveren.app.network.processors.action.ActionFolderPreviewProcessor.Handler getActionFolderPreviewHandler();

    com.dalveren.app.network.processors.StickerProcessor.Handler getStickerHandler();

    com.dalveren.app.network.processors.OfferListProcessor.Handler getOfferListHandler();

    com.dalveren.app.ui.subaccount.data.network.processors.SubAccountChatProcessor getSubAccountChatProcessor();

    com.dalveren.app.network.processors.login.LoginProcessor.LoginResponseHandler getLoginResponseHandler();

    com.dalveren.app.network.processors.FeedProcessor.Handler getFeedHandler();
}
