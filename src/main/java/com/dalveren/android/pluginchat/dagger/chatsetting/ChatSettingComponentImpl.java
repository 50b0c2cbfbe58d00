/*
 * Builds the chat setting screens and injects their views: the tab view, the chat setting view,
 * the auto-reply view, and the shortcut list and edit views. The constructor keeps an
 * ActivityModule and a UserComponent, and initialize wires the providers. Most providers are
 * wrapped in DoubleCheck, so each screen object is one instance per component. Each inject method
 * fills a view's fields from those providers and builds a new presenter with new interactors.
 * Their collaborators come from the user component, and a NullPointerException is thrown at once
 * if any of them is null.
 */
package com.dalveren.android.pluginchat.dagger.chatsetting;

import android.app.Activity;

import com.dalveren.android.pluginchat.dagger.activity.ActionBarProvider;
import com.dalveren.android.pluginchat.dagger.activity.ActivityModule;
import com.dalveren.android.pluginchat.dagger.activity.ActivityProvider;
import com.dalveren.android.pluginchat.dagger.activity.DrawShadowProvider;
import com.dalveren.android.pluginchat.dagger.activity.LoadingViewProvider;
import com.dalveren.android.pluginchat.dagger.activity.ViewScopeProvider;
import com.dalveren.android.pluginchat.dagger.user.UserComponent;
import com.dalveren.android.pluginchat.domain.interactor.buyerseller.GetChatQuickReplyInteractor;
import com.dalveren.android.pluginchat.domain.interactor.buyerseller.GetShopInfoFromDBInteractor;
import com.dalveren.android.pluginchat.domain.interactor.buyerseller.GetShopInfoFromServerInteractor;
import com.dalveren.android.pluginchat.domain.interactor.buyerseller.GetTotalUnreadCountFromDBInteractor;
import com.dalveren.android.pluginchat.domain.interactor.buyerseller.SetChatQuickReplyInteractor;
import com.dalveren.android.pluginchat.domain.interactor.buyerseller.UpdateShopInfoInteractor;
import com.dalveren.android.pluginchat.helper.ActivityHelperFactory;
import com.dalveren.android.pluginchat.helper.WebPageLauncher;
import com.dalveren.android.pluginchat.ui.base.ViewScope;
import com.dalveren.android.pluginchat.ui.common.ActionBar;
import com.dalveren.android.pluginchat.ui.common.LoadingView;
import com.dalveren.android.pluginchat.ui.common.MaterialTabView;
import com.dalveren.android.pluginchat.ui.setting.chatSetting.ChatSettingPresenter;
import com.dalveren.android.pluginchat.ui.setting.chatSetting.ChatSettingView;
import com.dalveren.android.pluginchat.ui.setting.messageshortcut.ShortcutEditPresenter;
import com.dalveren.android.pluginchat.ui.setting.messageshortcut.ShortcutEditView;
import com.dalveren.android.pluginchat.ui.setting.messageshortcut.ShortcutListPresenter;
import com.dalveren.android.pluginchat.ui.setting.messageshortcut.ShortcutListView;
import com.dalveren.android.pluginchat.ui.setting.shopSetting.SetAutoReplyPresenter;
import com.dalveren.android.pluginchat.ui.setting.shopSetting.SetAutoReplyView;
import com.dalveren.android.pluginchat.wrapper.NavigatorWrapper;
import com.dalveren.sdk.ui.DrawShadowFrameLayout;

import java.util.Objects;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;

public final class ChatSettingComponentImpl implements ChatSettingComponent {
    /**
     * Source of user-level stores and services; it is asked again on every inject call and nothing
     * from it is cached here.
     */
    public final UserComponent userComponent;
    /**
     * Not wrapped in DoubleCheck, so each get asks the user component for its chat wrapper again.
     */
    public Provider<NavigatorWrapper> wrapperProvider;
    public Provider<WebPageLauncher> helperProvider;
    public Provider<ActionBar> eventBusProvider;
    public Provider<Activity> activityProvider;
    public Provider<ViewScope> resourceProvider;
    public Provider<LoadingView> fragmentProvider;
    public Provider<DrawShadowFrameLayout> drawShadowProvider;

    public ChatSettingComponentImpl(ActivityModule activityModule, UserComponent userComponent) {
        this.userComponent = userComponent;

        this.initialize(activityModule, userComponent);
    }

    /**
     * The order matters because each factory receives the current value of the fields passed to
     * it. activityProvider and wrapperProvider must be assigned before helperProvider, or
     * ActivityHelperFactory would receive null.
     */
    @SuppressWarnings("unchecked")
    private void initialize(ActivityModule activityModule, UserComponent userComponent) {
        // DoubleCheck keeps the first result, so all views injected by this component share one
        // shadow layout, activity, loading view, view scope and action bar.
        this.drawShadowProvider = DoubleCheck.provider(new DrawShadowProvider(activityModule));
        this.activityProvider = DoubleCheck.provider(new ActivityProvider(activityModule));
        this.wrapperProvider = new BuyerWrapperProvider(userComponent);
        // One WebPageLauncher per component, built from the cached activity provider and the
        // uncached wrapper provider.
        this.helperProvider = DoubleCheck.provider(new ActivityHelperFactory(activityProvider, wrapperProvider));
        this.fragmentProvider = DoubleCheck.provider(new LoadingViewProvider(activityModule));
        this.resourceProvider = DoubleCheck.provider(new ViewScopeProvider(activityModule));
        this.eventBusProvider = DoubleCheck.provider(new ActionBarProvider(activityModule));
    }

    /**
     * The first inject call that reads a provider creates its shared instance; later calls reuse
     * it.
     */
    @Override public void inject(MaterialTabView materialTabView) {
        materialTabView.drawShadowFrameLayout = this.drawShadowProvider.get();
    }

    @Override public void inject(ChatSettingView chatSettingView) {
        chatSettingView.navigator = this.helperProvider.get();
        chatSettingView.progress = this.fragmentProvider.get();
        chatSettingView.activity = this.activityProvider.get();
        // The presenter gets a database reader, a server reader, an updater and an unread-count
        // reader for shop info. With UserComponentImpl, each chatStoreFacade(),
        // unreadCountService() and userInfoService() call here returns the same cached object, so
        // these interactors share state. Each requireNonNull throws a NullPointerException with
        // the given message when the user component returns null.
        chatSettingView.presenter = new ChatSettingPresenter(
            new GetShopInfoFromDBInteractor(
                Objects.requireNonNull(userComponent.chatStoreFacade(), "Cannot return null from a non-@Nullable component method"),
                Objects.requireNonNull(userComponent.dispatcher(), "Cannot return null from a non-@Nullable component method")
            ),
            new GetShopInfoFromServerInteractor(
                Objects.requireNonNull(userComponent.chatStoreFacade(), "Cannot return null from a non-@Nullable component method"),
                Objects.requireNonNull(userComponent.dispatcher(), "Cannot return null from a non-@Nullable component method")
            ),
            chatSettingUseCase(),
            new GetTotalUnreadCountFromDBInteractor(
                Objects.requireNonNull(userComponent.unreadCountService(), "Cannot return null from a non-@Nullable component method"),
                Objects.requireNonNull(userComponent.userInfoService(), "Cannot return null from a non-@Nullable component method"),
                Objects.requireNonNull(userComponent.dispatcher(), "Cannot return null from a non-@Nullable component method")
            ),
            Objects.requireNonNull(userComponent.unreadCountService(), "Cannot return null from a non-@Nullable component method"),
            Objects.requireNonNull(userComponent.userInfoService(), "Cannot return null from a non-@Nullable component method")
        );
        chatSettingView.scope = this.resourceProvider.get();
        chatSettingView.actionBar = this.eventBusProvider.get();
    }

    /**
     * chatSettingUseCase() builds a new UpdateShopInfoInteractor, so this updater is a separate
     * instance from the one given to ChatSettingPresenter. Under UserComponentImpl, both wrap the
     * same ShopInfoHolder.
     */
    @Override public void inject(SetAutoReplyView setAutoReplyView) {
        setAutoReplyView.activity = activityProvider.get();
        setAutoReplyView.actionBar = eventBusProvider.get();
        setAutoReplyView.scope = resourceProvider.get();
        setAutoReplyView.presenter = new SetAutoReplyPresenter(chatSettingUseCase());
        setAutoReplyView.progress = this.fragmentProvider.get();
        setAutoReplyView.navigator = helperProvider.get();
    }

    /**
     * The list presenter pairs a new quick-reply writer with a reader built on the event bus and
     * the shortcut helper.
     */
    @Override
    public void injectMessageShortcutManager(ShortcutListView shortcutListView) {
        shortcutListView.progress = fragmentProvider.get();
        shortcutListView.scope = resourceProvider.get();
        shortcutListView.presenter = new ShortcutListPresenter(
            setQuickReplyUserCase(),
            new GetChatQuickReplyInteractor(
                Objects.requireNonNull(userComponent.eventBus(), "Cannot return null from a non-@Nullable component method"),
                Objects.requireNonNull(userComponent.buyerSellerHelper(), "Cannot return null from a non-@Nullable component method")
            )
        );
        // Read directly from the user component rather than through a provider, so it is fetched
        // again on every call.
        shortcutListView.chatConfigWrapper = Objects.requireNonNull(userComponent.shopWrapper(), "Cannot return null from a non-@Nullable component method");
        // The activity is resolved but this view has no field for it.
        activityProvider.get();
        shortcutListView.navigator = helperProvider.get();
    }

    @Override
    public void inject(ShortcutEditView shortcutEditView) {
        // adapter receives the shared LoadingView and basePresenter the shared ViewScope. Only the
        // presenter and its quick-reply writer are new per call.
        shortcutEditView.adapter = fragmentProvider.get();
        shortcutEditView.basePresenter = resourceProvider.get();
        shortcutEditView.presenter = new ShortcutEditPresenter(setQuickReplyUserCase());
        shortcutEditView.activity = activityProvider.get();
        shortcutEditView.messageHelper = helperProvider.get();
        shortcutEditView.dropDown = eventBusProvider.get();
    }

    /**
     * Builds a new SetChatQuickReplyInteractor on each call from the event bus, config wrapper,
     * shortcut store and HTTP API. Under UserComponentImpl, the list and edit presenters hold
     * separate writers over the same cached MessageShortcutStore.
     */
    public final SetChatQuickReplyInteractor setQuickReplyUserCase() {
        return new SetChatQuickReplyInteractor(
            Objects.requireNonNull(userComponent.eventBus(), "Cannot return null from a non-@Nullable component method"),
            Objects.requireNonNull(userComponent.shopWrapper(), "Cannot return null from a non-@Nullable component method"),
            Objects.requireNonNull(userComponent.chatStore(), "Cannot return null from a non-@Nullable component method"),
            Objects.requireNonNull(userComponent.httpApi(), "Cannot return null from a non-@Nullable component method")
        );
    }

    /**
     * Builds a new UpdateShopInfoInteractor on each call from the ShopInfoHolder and dispatcher;
     * both inject(ChatSettingView) and inject(SetAutoReplyView) use it.
     */
    public final UpdateShopInfoInteractor chatSettingUseCase() {
        return new UpdateShopInfoInteractor(
            Objects.requireNonNull(userComponent.chatStoreFacade(), "Cannot return null from a non-@Nullable component method"),
            Objects.requireNonNull(userComponent.dispatcher(), "Cannot return null from a non-@Nullable component method")
        );
    }

    public static Builder builder() {
        return new Builder();
    }

    /** Takes the user component and the screen's module, then builds the component. */
    public static final class Builder {
        private UserComponent userComponent;
        private ActivityModule activityModule;

        /**
         * Rejects null at once, so a bad argument fails here rather than at build.
         */
        public Builder userComponent(UserComponent userComponent) {
            this.userComponent = Objects.requireNonNull(userComponent);
            return this;
        }

        public Builder activityModule(ActivityModule activityModule) {
            this.activityModule = Objects.requireNonNull(activityModule);
            return this;
        }

        /**
         * Throws a NullPointerException naming the missing part if either setter was never called;
         * neither part has a default.
         */
        public ChatSettingComponentImpl build() {
            return new ChatSettingComponentImpl(
                Objects.requireNonNull(activityModule, "ActivityModule must be set"),
                Objects.requireNonNull(userComponent, "UserComponent must be set"));
        }
    }

    /**
     * Adapts the user component's chatWrapper() to a Provider without caching; each get delegates
     * again.
     */
    public static class BuyerWrapperProvider implements Provider<NavigatorWrapper> {
        public final UserComponent userComponent;

        public BuyerWrapperProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public NavigatorWrapper get() {
            return Objects.requireNonNull(userComponent.chatWrapper(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
