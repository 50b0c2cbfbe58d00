package com.dalveren.android.pluginchat.dagger.application

import com.dalveren.android.pluginchat.helper.datastore.AppDataStore
import com.dalveren.android.pluginchat.helper.eventbus.EventBus
import com.dalveren.android.pluginchat.helper.eventbus.UiEventBus
import com.dalveren.android.pluginchat.network.http.api.ChatApi
import com.dalveren.android.pluginchat.network.http.api.ChatApi2
import com.dalveren.android.pluginchat.network.http.impl.ChatHttpApi
import com.dalveren.android.pluginchat.wrapper.ChatConfigWrapper
import com.dalveren.android.pluginchat.wrapper.NavigatorWrapper
import com.dalveren.arch.network.servicerouter.ServiceRouter as NetworkService
import com.dalveren.core.context.BaseContext
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.sdk.SdkHelper
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The chat plug-in's application component: one of each service, built on first use. The HTTP
 * APIs go through the host's network client under the main site address.
 */
class ApplicationComponentImpl(private val module: ApplicationModule) : ApplicationComponent {
    private val dataStore by lazy { MigrationDataStoreProvider(module).get() }
    private val configWrapper by lazy { ChatConfigWrapper() }
    private val navigatorWrapper by lazy { NavigatorWrapper() }
    private val bus by lazy { EventBus() }
    private val uiBus by lazy { UiEventBus() }
    private val httpApi by lazy {
        ChatHttpApi(
            ServiceRouter.getService(module.baseContext, NetworkService::class.java)?.router?.httpClient,
            module.baseContext,
            SdkHelper.moduleRegistry.applicationModule.getAppConfig().mainSiteUrl ?: ""
        )
    }

    override fun datastoreHelper(): AppDataStore = dataStore

    override fun shopWrapper(): ChatConfigWrapper = configWrapper

    override fun httpApi(): ChatApi = httpApi

    override fun chatWrapper(): NavigatorWrapper = navigatorWrapper

    override fun eventBus(): EventBus = bus

    override fun eventBusHelper(): UiEventBus = uiBus

    override fun chatApi(): ChatApi2 = httpApi

    override fun coreContext(): BaseContext = module.baseContext

    override fun dispatcher(): CoroutineDispatcher = Dispatchers.IO
}
