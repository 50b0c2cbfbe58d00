/*
 * Declares the getters through which the user component exposes network processors and handlers.
 * Most come from the sub-account package; the rest are the login processor's post-login
 * dependencies, sub-account interactors and response handler. The interface has no state or
 * behaviour of its own. AppUserComponent extends it, and its default methods such as
 * orderIdProcessor and subAccountInteractors forward to these getters.
 */
package com.dalveren.app.appuser;

public interface NetworkProcessorComponent {
    com.dalveren.app.ui.subaccount.data.network.processors.ConvInfoChatBadgeProcessor getConvInfoChatBadgeProcessor();

    com.dalveren.app.ui.subaccount.data.network.processors.ConvInfoBadgeProcessor getConvInfoBadgeProcessor();

    com.dalveren.app.ui.subaccount.data.network.processors.ConversationMessageProcessor getConversationMessageProcessor();

    com.dalveren.app.ui.subaccount.data.network.processors.ChatPreviewSyncProcessor getChatPreviewSyncProcessor();

    com.dalveren.app.network.processors.action.ActionIdListProcessor.ActionIdListHandler getActionIdListHandler();

    com.dalveren.app.ui.subaccount.data.network.processors.ConversationSyncProcessor getConversationSyncProcessor();

    com.dalveren.app.ui.subaccount.data.network.processors.ChatPreviewUserProcessor getChatPreviewUserProcessor();

    com.dalveren.app.ui.subaccount.data.network.processors.SaChatBadgeStoreProcessor getSaChatBadgeStoreProcessor();

    com.dalveren.app.ui.subaccount.data.network.processors.OrderIdProcessor getOrderIdProcessor();

    com.dalveren.app.ui.subaccount.data.network.processors.SaChatBadgeStoreSyncProcessor getSaChatBadgeStoreSyncProcessor();

    com.dalveren.app.network.processors.login.LoginProcessor.PostLoginDependencies getPostLoginDependencies();

    com.dalveren.app.ui.subaccount.data.network.processors.ChatJobResultProcessor getChatJobResultProcessor();

    com.dalveren.app.ui.subaccount.data.network.processors.ChatPreviewProcessor getChatPreviewProcessor();

    com.dalveren.app.ui.subaccount.data.network.processors.ChatJobResultEventProcessor getChatJobResultEventProcessor();

    /**
     * Also reached through the user component's subAccountInteractors default method.
     */
    com.dalveren.app.network.processors.login.LoginProcessor.SubAccountInteractors getSubAccountInteractors();

    com.dalveren.app.ui.subaccount.data.network.processors.SaChatBadgeStoreUpdateProcessor getSaChatBadgeStoreUpdateProcessor();

    /**
     * The user component's newLoginProcessor and toBLoginProcessor both start from this handler.
     * toBLoginProcessor copies its event bus, stores and other parts into a ToB handler.
     */
    com.dalveren.app.network.processors.login.LoginProcessor.LoginResponseHandler getLoginResponseHandler();

}
