package com.dalveren.app.appuser;

import com.dalveren.addon.permissions.PermissionProviderHolder;
import com.dalveren.app.data.store.AbTestStore;
import com.dalveren.app.data.store.UnreadStore;
import com.dalveren.app.data.viewmodel.FollowCounter;
import com.dalveren.app.inappupdate.InAppUpdateConfigApi;
import com.dalveren.app.network.UnpaidOrderProcessor;
import com.dalveren.app.network.http.api.ApiService;
import com.dalveren.app.network.processors.chat.ChatSendResponseProcessor;
import com.dalveren.app.network.processors.notification.CheckoutPaidProcessor;
import com.dalveren.app.network.processors.notification.FollowRedDotProcessor;
import com.dalveren.app.network.processors.notification.WalletCoinBarProcessor;
import com.dalveren.app.network.processors.order.ReturnRefundListProcessor;
import com.dalveren.app.network.request.login.util.LoginSessionChecker;
import com.dalveren.app.ui.subaccount.jobs.SAToBuyerSendChatJob;

/**
 * The user component's getters that no other component interface declares: the processor and
 * web-processor dependencies, the user-scoped stores, helpers and addon services that
 * AppUserComponentImpl builds.
 */
public interface AppUserBaseComponent {
    com.dalveren.app.network.processors.order.UnpaidOrdersProcessor.Dependencies unpaidOrdersDependencies();
    com.dalveren.app.util.ABTestingConfigCache getAbTestingConfigCache();
    com.dalveren.app.network.processors.notification.EmailVerifiedProcessor.Dependencies emailVerifiedDependencies();
    com.dalveren.app.web.processor.NewCheckoutProcessor.NewCheckoutDeps getWebProcessor();
    com.dalveren.app.data.store.ConversationStore getConversationStore();
    com.dalveren.addon.contactpicker.ContactPicker getContactPicker();
    com.dalveren.app.util.datastore.DataStoreManager getDatastoreProvider();
    com.dalveren.app.data.store.SessionStore getSessionStore();
    void registerUploadJob(com.dalveren.app.util.jobs.SendBizChatAlarmJob job);
    com.dalveren.app.network.processors.chat.ChatProcessorDependencies getChatProcessor();
    com.dalveren.app.web.processor.UpdateItemShippingProcessor.UpdateItemShippingDeps getWebProcessor2();
    com.dalveren.app.network.processors.extended.clientstats.ClientStatsProcessor.ClientStatsStoreHolder getExtendedProcessor2();
    com.dalveren.app.ui.auth2.PdpaHelper getAuthHelper();
    com.dalveren.app.network.request.ItemSnapshotLoadProcessor.ItemSnapshotDependencies getItemSnapshotDependencies();
    com.dalveren.app.web.processor.ArchiveReturnProcessor.ArchiveReturnDeps getWebProcessor3();
    com.dalveren.app.network.http.api.CustomerSearchApi getCustomerSearchApi();
    com.dalveren.app.web.processor.BAStatusProcessor.BAStatusDeps getWebProcessor4();
    ApiService getApiService();
    LoginSessionChecker getLoginUtil();
    CheckoutPaidProcessor.Dependencies getCheckoutPaidDependencies();
    FollowRedDotProcessor.Dependencies getFollowRedDotDependencies();
    void injectSAToBuyerSendChatJob(SAToBuyerSendChatJob sAToBuyerSendChatJob);
    ReturnRefundListProcessor.Dependencies getReturnRefundListDependencies();
    PermissionProviderHolder getPermissions();
    WalletCoinBarProcessor.Dependencies getWalletCoinBarDependencies();
    ChatSendResponseProcessor.BizChatSendContext getBizChatSendContext();
    ChatSendResponseProcessor.ChatSendContext getChatSendContext();
    com.dalveren.app.ui.subaccount.data.network.processors.ChatPreviewSyncProcessorB getChatPreviewSyncProcessorB();
    UnpaidOrderProcessor.OrderDependencies getUnpaidOrderDependencies();
    InAppUpdateConfigApi getInAppUpdate();
    com.dalveren.app.network.processors.response.ResponseProcessor getResponseProcessor();
    com.dalveren.app.network.http.api.ChatApi chatApi();
    com.dalveren.app.util.friends.FriendsHelper friendsHelper();
    com.dalveren.addon.file.FileHandler fileHandler();
    com.dalveren.app.data.store.AccountSettingsStore accountSettingsStore();
    FollowCounter followCounter();
    com.dalveren.app.network.processors.notification.PromotionVoucherProcessor.VoucherDependencies promotionVoucherDependencies();
    com.dalveren.app.domain.interactor.chat.ChatInteractor getChatInteractor();
    com.dalveren.app.network.processors.notification.CheckoutCancelProcessor.Dependencies checkoutCancelDependencies();
    com.dalveren.app.network.processors.order.CheckoutListProcessor.Dependencies getCheckoutListDeps();
    com.dalveren.app.web.processor.SplitCheckoutProcessor.SplitCheckoutDeps splitCheckoutDeps();
    com.dalveren.app.network.processors.order.ReturnListProcessor.Dependencies returnListDependencies();

    com.dalveren.app.network.processors.notification.ReturnUpdateProcessor.ReturnUpdateDependencies returnUpdateDependencies();

    com.dalveren.app.network.processors.notification.offer.OfferNotificationProcessor.Dependencies getOfferDependencies();

    com.dalveren.app.network.processors.notification.order.OrderUpdateProcessor.Dependencies getOrderDependencies();
    com.dalveren.app.data.store.AbTestStore getAbTestStore();
    com.dalveren.app.ui.subaccount.data.network.SubaccountChatApi getSubaccountApi();
    com.dalveren.app.web.processor.UserLocationProcessor.UserLocationDeps getUserLocationDeps();
    com.dalveren.app.web.processor.UserShopRefreshProcessor.UserShopRefreshDeps getUserShopRefreshDeps( );
    com.dalveren.app.network.processors.notification.ChatBadgeReadProcessor.Dependencies getChatBadgeReadDependencies( );
    com.dalveren.addon.shake.ShakeDetectorConfig getShake();
    void injectVideoUploadTask(com.dalveren.app.util.file.uploaders.VideoUploadTask videoUploadTask);
    com.dalveren.app.domain.interactor.ShopeeVideoBottomBarRedDotInteractor getShopeeVideoBottomBarRedDotInteractor();
    com.dalveren.app.data.store.DeviceStore getDeviceInfo();
    com.dalveren.app.network.processors.notification.DataEventBusHolder getDataEventBusHolder( );
    com.dalveren.app.data.store.UnreadStore getUnreadStore();
    com.dalveren.app.data.store.NotificationSoundStore getNotificationSoundStore();
    com.dalveren.app.ui.auth2.whatsapp.data.store.TokenStateStore getWhatsappStore();
    com.dalveren.addon.screenshot.ScreenshotProviderHolder getScreenshot();
}
