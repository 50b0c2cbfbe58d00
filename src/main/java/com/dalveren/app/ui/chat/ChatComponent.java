package com.dalveren.app.ui.chat;

import android.app.Activity;

import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.domain.interactor.chat.helper.ChatBadgeCountProvider;
import com.dalveren.app.domain.interactor.friends.FriendsStatusTabRedDotInteractor;
import com.dalveren.app.domain.interactor.friends.GetRedBadgeCountInteractor;
import com.dalveren.app.react.dagger2.ReactAppComponent;
import com.dalveren.app.tracking.trackingv3.BiTrackerV3;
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
import com.dalveren.app.ui.chat2.ChatListState;
import com.dalveren.app.ui.chat2.ChatTabContainer;
import com.dalveren.app.ui.chat2.FriendsTabBadgePresenter;
import com.dalveren.app.ui.chat2.buy.BuyProductSelectBase;
import com.dalveren.app.ui.chat2.contextmenu.ChatContextMenu;
import com.dalveren.app.ui.chat2.buy.BuyProductSelectCell;
import com.dalveren.app.ui.chat2.buy.BuyProductSelectPresenter;
import com.dalveren.app.ui.chat2.mediabrowser.pageview.ChatImagePageView;
import com.dalveren.app.ui.chat2.mediabrowser.tracking.MediaBrowserTracker;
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
import com.dalveren.app.util.AppRouter;
import com.dalveren.app.util.OrderNavigator;

/**
 * The component of one chat screen: built per activity by {@link ChatComponentFactory}, it fills
 * the chat views' fields from the signed-in user's component and the activity. Every cell of the
 * screen shares one {@link ChatListState} and one router; a view asks for it through the activity
 * (a ComponentProvider whose component is this).
 */
public class ChatComponent implements ChatViewContract, com.dalveren.app.ui.chat2.popup.OfferPopupView.ComponentInjector,
        OfferHistoryItemView.OfferHistoryItemInjector {

    public final ReactAppComponent appComponent;
    public final ActivityModule activityModule;
    public final Activity activity;
    public final ChatListState chatListState = new ChatListState();
    public final AppRouter appRouter;
    public final MediaBrowserTracker mediaBrowserTracker = new MediaBrowserTracker();
    /** The long-press menu of the screen's messages; the screen sets its listener. */
    public final ChatContextMenu contextMenu = new ChatContextMenu();
    public final BiTrackerV3 chatTracker = new BiTrackerV3("chat_window", "");
    public final ChatModule chatModule = new ChatModule();

    public ChatComponent(ReactAppComponent appComponent, ActivityModule activityModule) {
        this.appComponent = appComponent;
        this.activityModule = activityModule;
        this.activity = activityModule.activity;
        this.appRouter = new AppRouter(activity);
    }

    /** The screen's UI event bus, one per chat screen. */
    public final OrderNavigator uiEventBus = new OrderNavigator();

    public OrderNavigator orderNavigator() {
        return uiEventBus;
    }

    public void injectChatBubbleView(ChatBubbleView target) {
        inject(target);
    }

    public void injectChatRemoteItemContainer(ChatRemoteItemContainer target) {
        inject(target);
    }

    public void injectFilterHeaderView(FilterHeaderView target) {
        inject(target);
    }

    @Override
    public void inject(ChatBaseItemView target) {
        target.uiEventBus = orderNavigator();
    }

    @Override
    public void inject(com.dalveren.app.ui.chat.cell.ChatTextCell target) {
        target.eventBus = orderNavigator();
        target.contextMenuState = chatListState;
        target.userInfo = appComponent.getUserInfo();
        target.contextMenuHelper = contextMenu;
    }

    @Override
    public void inject(com.dalveren.app.ui.chat.cell.ChatProductView target) {
        target.eventBus = orderNavigator();
        target.userInfo = appComponent.getUserInfo();
        target.navigator = appRouter;
        target.tracker = chatTracker;
    }

    @Override
    public void inject(com.dalveren.app.ui.chat.cell.ChatSubContentCell target) {
        target.eventBus = orderNavigator();
    }

    @Override
    public void inject(com.dalveren.app.ui.chat.cell.ChatItemWrapper target) {
        target.chatItemConfig = chatListState;
    }

    @Override
    public void inject(com.dalveren.app.ui.chat.cell.AgentPromptView target) {
        // The prompt shows only its message.
    }

    @Override
    public void inject(ChatSystemMessageView target) {
        // Nothing of the component: the view draws its message alone.
    }

    @Override
    public void inject(ChatConversationView target) {
        target.settingConfigStore = appComponent.getSettingConfigStore();
        target.activityHolder = appRouter;
        target.deviceInfo = activityModule.activityUtil;
        // The store is named for the signed-in user, so each account keeps its own choices.
        target.userConfigStore = new com.dalveren.app.data.store.UserConfigStore(
                com.dalveren.app.util.datastore.DataStoreFactory.createDataStore(
                        com.dalveren.app.application.ShopeeApplication.get().shopeeContext,
                        "user_config_" + appComponent.getUserInfo().getUserId(),
                        appComponent.getDataStoreManager()));
        target.userInfo = appComponent.getUserInfo();
        target.sessionManager = new com.dalveren.app.manager.SessionManager(appComponent.getUserInfo());
        // The list's presenter over the user's conversations.
        com.dalveren.app.util.EventBus eventBus = appComponent.getEventBus();
        com.dalveren.app.data.store.ChatP2PStore p2pStore = appComponent.getChatP2PStore();
        target.chatHelper = new com.dalveren.app.ui.chat2.ChatListPresenter(
                new com.dalveren.app.domain.interactor.chat.ChatListInteractor(eventBus,
                        new com.dalveren.app.data.store.UserBriefStore(), appComponent.getChatBadgeStore(), p2pStore),
                new com.dalveren.app.domain.interactor.newi.ConversationListInteractor(eventBus, p2pStore),
                new com.dalveren.app.domain.interactor.chat.DeleteChatInteractor(eventBus, appComponent.getChatApi(), p2pStore,
                        appComponent.getChatMessageStore()),
                new com.dalveren.app.domain.interactor.ReportUserInteractor(eventBus),
                new com.dalveren.app.domain.interactor.BlockUserInteractor(eventBus, appComponent.getChatApi(),
                        new com.dalveren.app.data.store.BlockUserStore()),
                createUnrepliedChatListInteractor(eventBus, p2pStore));
    }

    /** The seller's unreplied chats; the live states are the ones the live status resync keeps. */
    private com.dalveren.app.domain.interactor.newi.GetUnRepliedChatListInteractor createUnrepliedChatListInteractor(
            com.dalveren.app.util.EventBus eventBus, com.dalveren.app.data.store.ChatP2PStore p2pStore) {
        com.dalveren.app.manager.ChatLivestreamStatusResyncManager livestreamResync =
                appComponent.getChatLivestreamStatusResyncManager();
        return new com.dalveren.app.domain.interactor.newi.GetUnRepliedChatListInteractor(eventBus, p2pStore,
                new com.dalveren.app.data.store.UserBriefStore(), appComponent.getChatMessageStore(),
                appComponent.getChatBadgeStore(), livestreamResync.livestreamStatusStore,
                appComponent.getCustomerCountStore(), appComponent.getUserInfo(),
                new com.dalveren.app.domain.interactor.GetFriendInfoInteractor(eventBus,
                        appComponent.getFeatureToggleManager(), p2pStore),
                appComponent.getChatBadgeResyncManager(), livestreamResync,
                new com.dalveren.app.data.store.TimestampStore(), appComponent.getFeatureToggleManager(),
                appComponent.getChatApi(), appComponent.getUnrepliedChatCache(),
                new com.dalveren.app.domain.interactor.offer.GetOfferCountInteractor(eventBus, appComponent.getOfferApi(),
                        appComponent.getCustomerCountStore()));
    }

    @Override
    public void inject(SubAccountChatOrderActivity target) {
        target.orderActionHandler = orderActionHandler();
    }

    /** The order rows' actions of a screen that lists orders, on the screen's router and UI event bus. */
    private com.dalveren.app.ui.order.OrderActionHandler orderActionHandler() {
        com.dalveren.app.util.EventBus eventBus = appComponent.getEventBus();
        return new com.dalveren.app.ui.order.OrderActionHandler(activity, appRouter,
                new com.dalveren.app.ui.common.CommonUiHelper(activity), orderNavigator(), eventBus,
                new com.dalveren.app.domain.interactor.OrderActionInteractor(eventBus));
    }

    @Override
    public void inject(SAToBuyerChatActivity target) {
        // The activity only keeps the component it built; its view injects itself.
    }

    public void inject(com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer.ChatHistoryActivity target) {
        // The history screen only keeps the component it built; its view injects itself.
    }

    /** The items and orders fetched for the chats' intentions, kept for the app's run. */
    private static final com.dalveren.app.domain.data.ChatSessionCache CHAT_SESSION_CACHE =
            new com.dalveren.app.domain.data.ChatSessionCache();

    /** The buyer chat history's presenter: its loader over the sub-account message store. */
    public void inject(com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer.ChatHistoryView target) {
        com.dalveren.app.appuser.AppUserComponentImpl user = (com.dalveren.app.appuser.AppUserComponentImpl) appComponent;
        com.dalveren.app.util.EventBus eventBus = appComponent.getEventBus();
        com.dalveren.app.ui.subaccount.data.store.MessageStore messageStore = appComponent.getMessageStore();
        com.dalveren.app.ui.subaccount.data.store.ConvInfoStore convInfoStore = user.convInfoStoreProvider.get();
        com.dalveren.plugins.chatinterface.product.ProductRepository productRepository = appComponent.getProductRepository();
        com.dalveren.app.data.store.OfferStore offerStore = new com.dalveren.app.data.store.OfferStore();
        target.mScope = activityModule.activityUtil;
        target.mPresenter = new com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer.ChatHistoryPresenter(
                new com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.ChatMessageLoadInteractor(eventBus, messageStore,
                        new com.dalveren.app.ui.subaccount.domain.data.ChatMessageEnricher(offerStore, messageStore,
                                appComponent.getUserInfoStore(), convInfoStore, productRepository,
                                new com.dalveren.app.domain.interactor.offer.GetOfferByIdsInteractor(eventBus,
                                        appComponent.getOfferApi(), offerStore)),
                        new com.dalveren.app.ui.subaccount.domain.data.ChatHistoryConverter(
                                new com.dalveren.app.ui.subaccount.domain.data.SubAccountMessageBuilder(
                                        new com.dalveren.app.data.store.order.OrderItemStore(), productRepository,
                                        CHAT_SESSION_CACHE,
                                        new com.dalveren.app.domain.interactor.chat.GetItemBatchInteractor(eventBus,
                                                appComponent.getChatItemApi(), productRepository),
                                        convInfoStore),
                                convInfoStore),
                        new com.dalveren.app.domain.data.ChatDateHeaderInserter()),
                new com.dalveren.app.domain.interactor.chat.RetryTranslationInteractor(eventBus, appComponent.getChatApi(),
                        appComponent.getChatMessageStore(), messageStore));
    }

    @Override
    public void inject(ChatOrderBubbleView target) {
        target.orderNavigator = appRouter;
        target.userInfo = appComponent.getUserInfo();
    }

    @Override
    public void inject(BizChatActivityBase target) {
        // The activity only keeps the component it built.
    }

    /** The business chat's presenter and its use cases, over the signed-in user's stores. */
    @Override
    public void inject(com.dalveren.app.ui.bizchat.BizChatView target) {
        com.dalveren.app.util.EventBus eventBus = appComponent.getEventBus();
        com.dalveren.app.data.store.bizchat.BizChatMessageStore messageStore = appComponent.getBizChatMessageStore();
        com.dalveren.app.data.store.bizchat.BizChatConversationStore conversationStore =
                new com.dalveren.app.data.store.bizchat.BizChatConversationStore();
        com.path.android.jobqueue.JobManager jobManager = appComponent.getJobManager();
        target.mPresenter = new com.dalveren.app.ui.bizchat.BizChatPresenter(
                new com.dalveren.app.domain.interactor.bizchat.GetBizChatConversationInfoInteractor(eventBus,
                        appComponent.getRetrofit().create(com.dalveren.app.network.http.api.BizChatApi.class),
                        conversationStore, appComponent.getBizChatParticipantStore()),
                new com.dalveren.app.domain.interactor.bizchat.GetBizChatMessagesInteractor(eventBus, messageStore,
                        new com.dalveren.app.domain.data.ChatDateHeaderInserter()),
                new com.dalveren.app.ui.bizchat.BizChatMessageSender(
                        new com.dalveren.app.domain.interactor.bizchat.SendTextBizChatInteractor(eventBus, messageStore,
                                appComponent.getUserInfo(), jobManager),
                        new com.dalveren.app.domain.interactor.bizchat.SendImageBizChatInteractor(eventBus, messageStore,
                                appComponent.getUserInfo(), jobManager),
                        new com.dalveren.app.domain.interactor.bizchat.ResendBizChatMessageInteractor(eventBus, messageStore,
                                jobManager)),
                new com.dalveren.app.domain.interactor.bizchat.MarkAsReadBizChatInteractor(eventBus, conversationStore),
                new com.dalveren.app.domain.interactor.bizchat.GetBizChatMessageShortcutInteractor(eventBus));
        // The screen drives the presenter: the loaded messages are taken while it is in front.
        activityModule.activityUtil.registerPresenter(target.mPresenter);
    }

    /**
     * The buyer chat's presenter over the signed-in user's sub-account stores: products, offer
     * replies and media go out through one send helper, as send jobs.
     */
    private com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer.ToBuyerChatPresenter createToBuyerChatPresenter() {
        com.dalveren.app.appuser.AppUserComponentImpl user = (com.dalveren.app.appuser.AppUserComponentImpl) appComponent;
        com.dalveren.app.ui.subaccount.domain.chatroom.helper.ToBuyerSendMessageHelper sendHelper =
                new com.dalveren.app.ui.subaccount.domain.chatroom.helper.ToBuyerSendMessageHelper(
                        user.appComponent.getJobManager(),
                        new com.dalveren.app.ui.subaccount.data.store.MessageStore(),
                        user.createSubAccountHelper(),
                        user.convInfoStoreProvider.get());
        com.dalveren.app.domain.interactor.offer.OfferReplyInteractor offerReply =
                new com.dalveren.app.domain.interactor.offer.OfferReplyInteractor(
                        user.appComponent.getEventBus(),
                        user.getOfferApi(),
                        new com.dalveren.app.ui.subaccount.data.store.MessageStore(),
                        user.subAccountMemberStoreProvider.get(),
                        user.createSubAccountHelper(),
                        user.createSubAccountInteractor());
        return new com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer.ToBuyerChatPresenter(
                new com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.SendProductsInteractor(sendHelper),
                offerReply, sendHelper, user.createChatroomHelper(),
                new com.dalveren.app.domain.interactor.chat.RetryTranslationInteractor(user.appComponent.getEventBus(),
                        appComponent.getChatApi(), appComponent.getChatMessageStore(),
                        new com.dalveren.app.ui.subaccount.data.store.MessageStore()),
                user.getSubaccountChatApi());
    }

    @Override
    public void inject(ToBuyerChatView target) {
        target.mActivity = activity;
        target.mUserInfo = appComponent.getUserInfo();
        target.navigator = appRouter;
        target.forbiddenZoneStore = appComponent.getDebugPrefStore();
        target.mScope = activityModule.activityUtil;
        target.mFabricClient = com.dalveren.app.application.CrashReporter.INSTANCE;
        target.mProgress = new com.dalveren.app.ui.common.CommonUiHelper(activity);
        target.mActionBar = ((com.dalveren.app.ui.base.BaseActivity2) activity).getActionBarDelegate();
        target.mPresenter = createToBuyerChatPresenter();
        target.actionFactory = new com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer.ActionFactory();
        target.activityResultParser = new com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer.ActivityResultParser();
    }

    @Override
    public void inject(BuyProductSelectBase target) {
        // The activity only keeps the component it built.
    }

    @Override
    public void inject(ChatTextTranslationCell target) {
        target.uiEventBus = orderNavigator();
    }

    @Override
    public void inject(ChatImagePageView target) {
        target.navigator = appRouter;
        target.activity = activity;
        target.trackingSession = mediaBrowserTracker;
        target.settingConfigStore = appComponent.getSettingConfigStore();
        target.deviceStore = appComponent.getDeviceStore();
        OrderNavigator uiEventBus = orderNavigator();
        if (uiEventBus != null) {
            target.uiEventBus = uiEventBus;
        }
    }

    /** The sub-account offer list's popup: its scope, router and the offer list presenter. */
    @Override
    public void inject(OfferPopupView target) {
        com.dalveren.app.data.store.OfferStore offerStore = new com.dalveren.app.data.store.OfferStore();
        target.mScope = activityModule.activityUtil;
        target.mNavigator = appRouter;
        target.mPresenter = new com.dalveren.app.ui.subaccount.ui.chatroom.offer.OfferListPresenter2(
                uiEventBus,
                new com.dalveren.app.domain.interactor.GetProductInfoInteractor(appComponent.getEventBus(),
                        new com.dalveren.app.domain.interactor.chat.ChatConversationStore(appComponent.getChatItemApi()),
                        appComponent.getProductRepository()),
                new com.dalveren.app.domain.interactor.chatP2P.ChatP2PRequest(appComponent.getEventBus(), offerStore),
                new com.dalveren.app.domain.interactor.offer.GetOfferByIdsInteractor(appComponent.getEventBus(), appComponent.getOfferApi(), offerStore));
    }

    /** The chat's offer popup: its scope, router, the signed-in user and its presenter. */
    @Override
    public void inject(com.dalveren.app.ui.chat2.popup.OfferPopupView target) {
        com.dalveren.app.data.store.OfferStore offerStore = new com.dalveren.app.data.store.OfferStore();
        target.setPresenter(activityModule.activityUtil);
        target.setChatManager(appRouter);
        target.user = appComponent.getUserInfo();
        target.setModel(new com.dalveren.app.ui.chat2.popup.OfferPopupPresenter(
                appComponent.getUserInfo(),
                uiEventBus,
                new com.dalveren.app.domain.interactor.GetProductInfoInteractor(appComponent.getEventBus(),
                        new com.dalveren.app.domain.interactor.chat.ChatConversationStore(appComponent.getChatItemApi()),
                        appComponent.getProductRepository()),
                new com.dalveren.app.domain.interactor.chatP2P.ChatP2PRequest(appComponent.getEventBus(), offerStore),
                new com.dalveren.app.domain.interactor.OfferItemInteractor(appComponent.getEventBus(), appComponent.getOfferApi(), offerStore),
                new com.dalveren.app.domain.interactor.offer.GetOfferByIdsInteractor(appComponent.getEventBus(), appComponent.getOfferApi(), offerStore)));
    }

    @Override
    public void inject(com.dalveren.app.ui.common.offer.MakeOfferView target) {
        target.presenterRegistry = activityModule.activityUtil;
        target.appConfig = appComponent.getRegionConfigStore().getRegionConfig();
        com.dalveren.app.domain.interactor.chat.ChatConversationStore itemStore =
                new com.dalveren.app.domain.interactor.chat.ChatConversationStore(appComponent.getChatItemApi());
        target.presenter = new com.dalveren.app.ui.common.offer.MakeOfferPresenter(
                new com.dalveren.app.domain.interactor.ItemDetailInteractor(appComponent.getEventBus(), itemStore),
                itemStore,
                new com.dalveren.app.domain.interactor.offer.MakeOfferInteractor(appComponent.getEventBus(),
                        appComponent.getOfferApi(), appComponent.getChatP2PStore(), appComponent.getChatMessageStore(),
                        appComponent.getUserInfo(), appComponent.getAnalyticsManager()));
    }

    @Override
    public void inject(ChatOfferActivity target) {
        // The activity only keeps the component it built.
    }

    @Override
    public void inject(OrderSelectionView target) {
        target.setMActivity(activity);
        target.setMNavigator(appRouter);
        target.setMScope(activityModule.activityUtil);
        target.setMUIEventBus(orderNavigator());
        target.setMPresenter(new com.dalveren.app.ui.subaccount.ui.chatroom.order.SubAccountOrderListPresenter(
                new com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.ManagedShopOrderListInteractor(
                        appComponent.getEventBus(), appComponent.getUserInfoStore(),
                        new com.dalveren.app.data.store.order.OrderItemStore(), new com.dalveren.app.data.store.CheckoutItemStore(),
                        new com.dalveren.app.data.store.order.ReturnItemStore(), appComponent.getSettingConfigStore(),
                        new com.dalveren.app.ui.subaccount.data.store.IdStore(com.dalveren.app.application.ShopeeApplication.get()
                                .getSharedPreferences("sa_id_store", android.content.Context.MODE_PRIVATE)),
                        new com.dalveren.app.data.store.ItemSnapshotStore(), new com.dalveren.app.data.store.ModelStore(),
                        appComponent.getRateStore())));
    }

    @Override
    public void inject(OfferCardView target) {
        target.mNavigator = appRouter;
        target.mActivity = activity;
        OrderNavigator uiEventBus = orderNavigator();
        if (uiEventBus != null) {
            target.mUIEventBus = uiEventBus;
        }
    }

    @Override
    public void inject(ChatSearchActivity target) {
        target.router = appRouter;
        target.searchInteractor = createChatSearchInteractor();
    }

    /** The chat search API, built by the chat module's provider from the app's Retrofit. */
    private com.dalveren.app.network.http.api.ChatSearchApi chatSearchApi() {
        return (com.dalveren.app.network.http.api.ChatSearchApi)
                new ChatApiProvider(chatModule, appComponent::getRetrofit).get();
    }

    /** The chat search over the user's chats, messages and the server's message search. */
    public com.dalveren.app.domain.interactor.newi.ChatSearchInteractor createChatSearchInteractor() {
        com.dalveren.app.data.store.ChatMessageStore messageStore = appComponent.getChatMessageStore();
        return new com.dalveren.app.domain.interactor.newi.ChatSearchInteractor(appComponent.getEventBus(),
                chatSearchApi(),
                new com.dalveren.app.data.store.UserBriefStore(), appComponent.getChatP2PStore(), messageStore,
                appComponent.getUserInfo(), appComponent.getChatBadgeStore(), appComponent.getCustomerCountStore(),
                appComponent.getChatBadgeResyncManager());
    }

    /**
     * The sub-account chat search over the stored buyer and agent chats, their infos and badges, and
     * the server's message search.
     */
    public com.dalveren.app.ui.subaccount.domain.interactor.ChatSearchInteractor createSubAccountChatSearchInteractor(
            com.dalveren.app.ui.subaccount.data.network.SubaccountChatApi api) {
        com.dalveren.app.data.store.UserBriefStore briefs = new com.dalveren.app.data.store.UserBriefStore();
        com.dalveren.app.ui.subaccount.data.store.SAConversationStore conversations =
                new com.dalveren.app.ui.subaccount.data.store.SAConversationStore(api,
                        new com.dalveren.app.ui.subaccount.data.store.ChatStore(),
                        new com.dalveren.app.ui.subaccount.data.store.ChatConversationStore());
        com.dalveren.app.ui.subaccount.data.store.ChatMessageStore messages =
                new com.dalveren.app.ui.subaccount.data.store.ChatMessageStore(
                        new com.dalveren.app.ui.subaccount.data.store.AgentMessageStore(),
                        new com.dalveren.app.ui.subaccount.data.store.MessageStore());
        return new com.dalveren.app.ui.subaccount.domain.interactor.ChatSearchInteractor(appComponent.getEventBus(),
                briefs, messages, new com.dalveren.app.ui.subaccount.data.store.ChatBadgeHelper(api),
                new com.dalveren.app.ui.subaccount.data.store.ConvInfoStore(), briefs, appComponent.getUserInfo(),
                chatSearchApi(), conversations);
    }

    /**
     * The conversation screen's presenter over the signed-in user's chat stores: one message sender
     * serves the send interactors, and the loaders read the user's message store.
     */
    public com.dalveren.app.ui.chat2.ChatPresenter createChatPresenter() {
        com.dalveren.app.util.EventBus eventBus = appComponent.getEventBus();
        com.dalveren.app.appuser.UserInfo userInfo = appComponent.getUserInfo();
        com.dalveren.app.data.store.ChatMessageStore messageStore = appComponent.getChatMessageStore();
        com.dalveren.app.data.store.ChatP2PStore p2pStore = appComponent.getChatP2PStore();
        com.dalveren.app.util.FeatureToggleManager featureToggles = appComponent.getFeatureToggleManager();
        com.dalveren.app.network.http.api.ChatApi chatApi = appComponent.getChatApi();
        retrofit2.Retrofit retrofit = appComponent.getRetrofit();
        com.dalveren.app.data.store.BlockUserStore blockUserStore = new com.dalveren.app.data.store.BlockUserStore();
        com.dalveren.app.data.store.OfferListStore offerListStore = appComponent.getOfferListStore();
        com.dalveren.app.ui.subaccount.data.store.SubAccountIdStore subAccountIdStore =
                new com.dalveren.app.ui.subaccount.data.store.SubAccountIdStore(offerListStore);
        com.dalveren.app.domain.interactor.ChatMessageSender sender = new com.dalveren.app.domain.interactor.ChatMessageSender(
                eventBus, messageStore, appComponent.getJobManager(), userInfo);
        com.dalveren.app.data.store.UserAccountStore userAccountStore = new com.dalveren.app.data.store.UserAccountStore(
                com.dalveren.app.util.datastore.DataStoreFactory.createDataStore(
                        com.dalveren.app.application.ShopeeApplication.get().shopeeContext,
                        "user_account_" + userInfo.getUserId(), appComponent.getDataStoreManager()));
        com.dalveren.plugins.chatinterface.product.ProductRepository productRepository = appComponent.getProductRepository();
        com.dalveren.app.domain.data.ChatIntentionHelper intentionHelper = new com.dalveren.app.domain.data.ChatIntentionHelper(
                new com.dalveren.app.data.store.order.OrderItemStore(), productRepository, CHAT_SESSION_CACHE,
                new com.dalveren.app.domain.interactor.chat.GetItemBatchInteractor(eventBus, appComponent.getChatItemApi(), productRepository));
        return new com.dalveren.app.ui.chat2.ChatPresenter(
                new com.dalveren.app.domain.interactor.LoadChatMessagesInteractor(eventBus, messageStore, userInfo, intentionHelper),
                new com.dalveren.app.domain.interactor.SendTextMessageInteractor(eventBus, sender),
                new com.dalveren.app.domain.interactor.LoadChatMessagesInteractor(eventBus, messageStore, userInfo, intentionHelper),
                new com.dalveren.app.domain.interactor.ChatSessionInteractor(eventBus, appComponent.getChatBadgeStore()),
                new com.dalveren.app.domain.interactor.offer.MakeOfferInteractor(eventBus, appComponent.getOfferApi(),
                        p2pStore, messageStore, userInfo, appComponent.getAnalyticsManager()),
                new com.dalveren.app.domain.interactor.SendProductsInteractor(eventBus, sender),
                new com.dalveren.app.domain.interactor.ForActionInteractor(eventBus),
                new com.dalveren.app.domain.interactor.SendOrderInteractor(eventBus, sender),
                sender,
                new com.dalveren.app.domain.interactor.chat.helper.ChatMessageResender(messageStore, appComponent.getJobManager()),
                new com.dalveren.app.domain.interactor.SendIntentionMessageInteractor(eventBus, sender),
                new com.dalveren.app.domain.interactor.MarkReadInteractor(eventBus),
                new com.dalveren.app.domain.interactor.chat.FetchBlockUserInteractor(eventBus, chatApi, blockUserStore),
                new com.dalveren.app.domain.interactor.ChatSettingsInteractor(eventBus),
                new com.dalveren.app.domain.interactor.chat.ChatMessageInteractor(eventBus),
                new com.dalveren.app.domain.interactor.GetUserInfoInteractor(eventBus, appComponent.getUserInfoStore(),
                        new com.dalveren.app.data.store.UserBriefStore(),
                        new com.dalveren.app.domain.interactor.GetFriendInfoInteractor(eventBus, featureToggles, p2pStore),
                        p2pStore),
                new com.dalveren.app.domain.interactor.chat.ChatFlagInteractor(eventBus),
                new com.dalveren.app.domain.interactor.chat.ChatPinInteractor(eventBus),
                appComponent.getSettingConfigStore(),
                new com.dalveren.app.domain.interactor.LoadMoreMessagesInteractor(eventBus, messageStore, userInfo, intentionHelper),
                new com.dalveren.app.domain.interactor.LoadMoreMessagesInteractor(eventBus, messageStore, userInfo, intentionHelper),
                new com.dalveren.app.domain.interactor.ChatStatusInteractor(eventBus),
                new com.dalveren.app.domain.interactor.TradeInteractor(eventBus),
                new com.dalveren.app.domain.interactor.offer.GetOfferListInteractor(eventBus, appComponent.getOfferApi(),
                        new com.dalveren.app.data.store.OfferStore(), () -> offerListStore, () -> subAccountIdStore),
                new com.dalveren.app.domain.interactor.cancelorder.CancelOrderInteractor(eventBus),
                new com.dalveren.app.domain.interactor.ChatSeenInteractor(eventBus),
                new com.dalveren.app.domain.interactor.SyncConversationInteractor(eventBus, messageStore),
                new com.dalveren.app.domain.interactor.chat.RetryTranslationInteractor(eventBus, chatApi, messageStore,
                        appComponent.getMessageStore()),
                new com.dalveren.app.domain.interactor.OrderStatusInteractor(eventBus),
                new com.dalveren.app.domain.interactor.chat.ChatKeywordSearchInteractor(eventBus,
                        chatSearchApi()),
                new com.dalveren.app.domain.interactor.LoadProductsInteractor(eventBus, messageStore),
                new com.dalveren.app.domain.interactor.RefreshInteractor(eventBus),
                new com.dalveren.app.domain.interactor.chat.ChatTypingInteractor(eventBus),
                createChatSearchInteractor(),
                new com.dalveren.app.domain.interactor.chat.ChatBlockStatusInteractor(eventBus, chatApi),
                new com.dalveren.app.domain.interactor.chat.CheckUserBlockAdsInteractor(eventBus, chatApi, blockUserStore),
                new com.dalveren.app.domain.interactor.chat.ChatMenuInteractor(eventBus),
                new com.dalveren.app.domain.interactor.chat.ChatUnreadInteractor(eventBus, appComponent.getChatBadgeStore()),
                new com.dalveren.app.domain.interactor.chat.ChatDeleteInteractor(eventBus),
                new com.dalveren.app.domain.interactor.chat.ReplyInteractor(eventBus),
                new com.dalveren.app.domain.interactor.chat.ChatReportInteractor(eventBus),
                new com.dalveren.app.domain.interactor.chat.PresenceInteractor(eventBus),
                new com.dalveren.app.domain.interactor.chat.ConversationSyncInteractor(eventBus, messageStore, userInfo),
                new com.dalveren.app.domain.interactor.chat.NotifyInteractor(eventBus),
                sender,
                userAccountStore,
                new com.dalveren.app.domain.interactor.chat.FetchChatUserInteractor(eventBus),
                appRouter,
                appComponent.getRegionConfigStore().getRegionConfig(),
                chatTracker,
                userInfo,
                featureToggles,
                new com.dalveren.app.domain.interactor.AddCartInteractor(eventBus,
                        retrofit.create(com.dalveren.app.network.http.api.CartApi.class)),
                new com.dalveren.app.ui.chat2.block.BlockBroadcastPopup(eventBus, chatApi, blockUserStore));
    }

    @Override
    public void inject(com.dalveren.app.ui.chat2.BaseChatView target) {
        target.presenter = createChatPresenter();
        // The message menu's Reply goes to the screen's presenter.
        contextMenu.listener = target.presenter::onReplyClicked;
        target.mChatListConfig = chatListState;
        target.mScope = activityModule.activityUtil;
        target.mFeatureToggles = appComponent.getFeatureToggleManager();
        target.mDebugConfig = appComponent.getDebugPrefStore();
        target.appRouter = appRouter;
    }

    @Override
    public void inject(ChatCartButtonView target) {
        target.chatBus = orderNavigator();
        target.regionConfig = appComponent.getRegionConfigStore().getRegionConfig();
    }

    @Override
    public void inject(ChatRemoteItemContainer target) {
        target.chatItemConfig = chatListState;
    }

    @Override
    public void inject(FilterHeaderView target) {
        // The header holds only its own views.
    }

    @Override
    public void inject(OfferListActivity target) {
        // The activity only keeps the component it built.
    }

    @Override
    public void inject(OfferHistoryItemView target) {
        target.userInfo = appComponent.getUserInfo();
        target.activity = activity;
        target.shopManager = appRouter;
        target.eventBridge = orderNavigator();
    }

    @Override
    public void inject(ChatCellHost target) {
        target.chatItemConfig = chatListState;
    }

    @Override
    public void inject(ChatImageItemView target) {
        // The image cell reads only its message.
    }

    @Override
    public void inject(ChatTabContainer target) {
        target.setFeatureToggleManager(appComponent.getFeatureToggleManager());
        target.setScope(activityModule.activityUtil);
        target.setUserInfo(appComponent.getUserInfo());
        ChatBadgeCountProvider badgeCounts = new ChatBadgeCountProvider(appComponent.getChatBadgeStore(),
                appComponent.getStickerStore(), appComponent.getUserInfo());
        target.setPresenter(new FriendsTabBadgePresenter(
                new FriendsStatusTabRedDotInteractor(badgeCounts, appComponent.getEventBus()),
                new GetRedBadgeCountInteractor(appComponent.getEventBus())));
    }

    @Override
    public void inject(BuyProductSelectCell target) {
        target.navigator = appRouter;
        target.bindHelper = activityModule.activityUtil;
        com.dalveren.app.util.EventBus eventBus = appComponent.getEventBus();
        com.dalveren.plugins.chatinterface.product.ProductRepository productRepository = appComponent.getProductRepository();
        retrofit2.Retrofit retrofit = appComponent.getRetrofit();
        com.dalveren.app.network.http.api.CartApi cartApi = retrofit.create(com.dalveren.app.network.http.api.CartApi.class);
        target.presenter = new BuyProductSelectPresenter(
                new com.dalveren.app.domain.interactor.ProductInteractor(eventBus, productRepository,
                        new com.dalveren.app.domain.interactor.chat.GetItemBatchInteractor(eventBus,
                                appComponent.getChatItemApi(), productRepository)),
                new com.dalveren.app.domain.interactor.offer.MakeOfferInteractor(eventBus, appComponent.getOfferApi(),
                        appComponent.getChatP2PStore(), appComponent.getChatMessageStore(),
                        appComponent.getUserInfo(), appComponent.getAnalyticsManager()),
                new com.dalveren.app.domain.interactor.chat.ChatInteractor(eventBus,
                        new ChatBadgeCountProvider(appComponent.getChatBadgeStore(),
                                appComponent.getStickerStore(), appComponent.getUserInfo())),
                appRouter,
                appComponent.getRegionConfigStore().getRegionConfig(),
                appComponent.getSettingConfigStore(),
                new com.dalveren.app.domain.interactor.chat.SessionInteractor(eventBus, appComponent.getOfferListStore(),
                        new com.dalveren.app.data.store.OfferStore(), productRepository),
                new com.dalveren.app.domain.interactor.GetAllCartOrdersInteractor(eventBus, appComponent.getMeCounter(),
                        appComponent.getOfferListStore(), cartApi),
                new com.dalveren.app.domain.interactor.AddCartInteractor(eventBus, cartApi));
    }

    @Override
    public void inject(ChatBaseActivity target) {
        target.chatManager = appComponent.getChatLivestreamStatusResyncManager();
    }

    @Override
    public void inject(com.dalveren.app.ui.chat2.ChatBaseActivity target) {
        target.userInfo = appComponent.getUserInfo();
        target.resyncManager = appComponent.getChatLivestreamStatusResyncManager();
    }

    @Override
    public void inject(OrderSelectionTabCell target) {
        target.activity = activity;
        target.utilityHelper = appRouter;
        target.viewPresenterManager = activityModule.activityUtil;
        target.orderNavigator = orderNavigator();
        target.presenter = new com.dalveren.app.ui.chat2.order.OrderSelectionPresenter(
                new com.dalveren.app.domain.interactor.ShopOrderListInteractor(appComponent.getEventBus(),
                        new com.dalveren.app.data.store.order.OrderIdListStore(),
                        new com.dalveren.app.data.store.order.OrderItemStore()));
    }

    @Override
    public void inject(com.dalveren.app.ui.chat2.offer.history.OfferHistoryTab_ target) {
        target.bindHelper = activityModule.activityUtil;
        target.navigator = appRouter;
        target.settingConfigStore = appComponent.getSettingConfigStore();
        com.dalveren.app.util.EventBus eventBus = appComponent.getEventBus();
        com.dalveren.app.data.store.OfferListStore offerListStore = appComponent.getOfferListStore();
        com.dalveren.app.data.store.OfferStore offerStore = new com.dalveren.app.data.store.OfferStore();
        com.dalveren.app.ui.subaccount.data.store.SubAccountIdStore subAccountIdStore =
                new com.dalveren.app.ui.subaccount.data.store.SubAccountIdStore(offerListStore);
        target.presenter = new com.dalveren.app.ui.chat2.offer.history.OfferHistoryPresenter(
                new com.dalveren.app.domain.interactor.offer.GetOfferListInteractor(eventBus, appComponent.getOfferApi(),
                        offerStore, () -> offerListStore, () -> subAccountIdStore),
                new com.dalveren.app.domain.interactor.offer.GetShopOfferHistoryInteractor(eventBus, offerListStore,
                        offerStore, appComponent.getProductRepository()),
                new com.dalveren.app.domain.interactor.offer.MakeOfferInteractor(eventBus, appComponent.getOfferApi(),
                        appComponent.getChatP2PStore(), appComponent.getChatMessageStore(),
                        appComponent.getUserInfo(), appComponent.getAnalyticsManager()));
    }

    /** The sub-account offer list: its scope and its presenter over the buyer's stored offers and the offer list fetch. */
    @Override
    public void inject(OfferListLayout target) {
        target.mActivity = activity;
        target.navigator = appRouter;
        target.mScope = activityModule.activityUtil;
        com.dalveren.app.util.EventBus eventBus = appComponent.getEventBus();
        com.dalveren.app.data.store.OfferListStore offerListStore = appComponent.getOfferListStore();
        com.dalveren.app.data.store.OfferStore offerStore = new com.dalveren.app.data.store.OfferStore();
        com.dalveren.app.ui.subaccount.data.store.SubAccountIdStore subAccountIdStore =
                new com.dalveren.app.ui.subaccount.data.store.SubAccountIdStore(offerListStore);
        com.dalveren.plugins.chatinterface.product.ProductRepository productRepository = appComponent.getProductRepository();
        target.mPresenter = new com.dalveren.app.ui.subaccount.ui.chatroom.offer.OfferListPresenter(
                new com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.GetOfferListByUserInteractor(eventBus, offerListStore,
                        offerStore, new com.dalveren.app.data.store.ItemSnapshotStore(), productRepository,
                        new com.dalveren.app.data.store.ModelStore(),
                        new com.dalveren.app.domain.interactor.chat.GetItemBatchInteractor(eventBus,
                                appComponent.getChatItemApi(), productRepository)),
                new com.dalveren.app.domain.interactor.offer.GetOfferListInteractor(eventBus, appComponent.getOfferApi(),
                        offerStore, () -> offerListStore, () -> subAccountIdStore));
    }

    @Override
    public void inject(ChatBubbleView target) {
        target.chatItemConfig = chatListState;
    }

    @Override
    public void inject(ProductSelectionView target) {
        // The sub-account product list: its presenter loads the shop's products from the product store.
        com.dalveren.app.ui.subaccount.ui.chatroom.product.BaseProductSelectItemView view =
                (com.dalveren.app.ui.subaccount.ui.chatroom.product.BaseProductSelectItemView) target;
        view.mScope = activityModule.activityUtil;
        view.mPresenter = new com.dalveren.app.ui.subaccount.ui.chatroom.product.ProductSelectionPresenter(
                new com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.GetItemListByShopInteractor(
                        appComponent.getEventBus(), appComponent.getProductRepository()));
    }

    @Override
    public void inject(OrderSingleTabBaseActivity target) {
        target.orderActionHandler = orderActionHandler();
    }

    @Override
    public void inject(ChatProductBannerView target) {
        target.chatBus = orderNavigator();
        target.userInfo = appComponent.getUserInfo();
        target.appRouter = appRouter;
    }

    @Override
    public void inject(com.dalveren.app.ui.chat.cell.BaseOrderBannerView target) {
        target.chatBus = orderNavigator();
        target.userInfo = appComponent.getUserInfo();
        target.appRouter = appRouter;
    }

    @Override
    public void inject(ChatContentContainer container) {
        container.contextMenu = contextMenu;
    }
}
