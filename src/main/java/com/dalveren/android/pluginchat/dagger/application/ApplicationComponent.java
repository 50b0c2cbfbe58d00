package com.dalveren.android.pluginchat.dagger.application;

import com.dalveren.android.pluginchat.helper.datastore.AppDataStore;
import com.dalveren.android.pluginchat.helper.eventbus.EventBus;
import com.dalveren.android.pluginchat.helper.eventbus.UiEventBus;
import com.dalveren.android.pluginchat.network.http.api.ChatApi;
import com.dalveren.android.pluginchat.network.http.api.ChatApi2;
import com.dalveren.android.pluginchat.wrapper.ChatConfigWrapper;
import com.dalveren.android.pluginchat.wrapper.NavigatorWrapper;
import com.dalveren.core.context.BaseContext;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * The chat plug-in's application-wide services, shared by every user component.
 */
public interface ApplicationComponent {
    AppDataStore datastoreHelper();

    ChatConfigWrapper shopWrapper();

    ChatApi httpApi();

    NavigatorWrapper chatWrapper();

    EventBus eventBus();

    UiEventBus eventBusHelper();

    ChatApi2 chatApi();

    BaseContext coreContext();

    CoroutineDispatcher dispatcher();
}
