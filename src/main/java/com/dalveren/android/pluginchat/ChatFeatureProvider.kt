package com.dalveren.android.pluginchat

import android.app.Application
import com.dalveren.android.pluginchat.dagger.application.ApplicationComponentImpl
import com.dalveren.android.pluginchat.dagger.application.ApplicationModule
import com.dalveren.android.pluginchat.dagger.user.UserComponentImpl
import com.dalveren.android.pluginchat.dagger.user.UserModule
import com.dalveren.android.pluginchat.apprl.ChatProductSelectionRoute
import com.dalveren.android.pluginchat.apprl.ChatSettingsRoute
import com.dalveren.base.PluginBase
import com.dalveren.base.route.ApprlRouteProvider
import com.dalveren.core.context.BaseContext
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.navigator.routing.RouteTarget
import com.dalveren.sdk.modules.chat.ChatSdkManager
import com.dalveren.plugins.chat.imagetext.ImageTextMessageHandler
import com.dalveren.plugins.chat.ponds.ui.reply.SelectedOptionHandler
import com.dalveren.plugins.chatinterface.ChatPlugin
import com.dalveren.plugins.chatinterface.messageshortcut.MessageShortcutApi
import com.dalveren.plugins.chatinterface.product.ProductRepository

/**
 * The chat plug-in's entry, named in the app's plug-in provider list: keeps the application
 * context, builds the plug-in's application component and the user component on it, hands
 * its plug-in context to the service lookups, and serves the app its product store and message
 * shortcuts (the ChatPlugin service); it adds the plug-in's chat message handlers to the chat SDK
 * and routes to its chat settings page and its product picker.
 */
class ChatFeatureProvider : PluginBase(), ApprlRouteProvider {

    override fun init(app: Application) {
        super.init(app)
        AppContext.context = app
        // The host may start the plug-in without a plug-in context; it then gets its own.
        val context = runCatching { getPluginContext() }.getOrElse { BaseContext(NAME, NAME) }
        pluginContext = context
        val applicationComponent = ApplicationComponentImpl(ApplicationModule(context))
        ChatModuleManager.applicationComponent = applicationComponent
        // The user component builds its stores and services on first use.
        AppContext.userComponent = UserComponentImpl(UserModule.instance, applicationComponent)
        // The plug-in's chat message types, on the chat SDK's shared registry (as the seller chat
        // plug-in adds its own).
        ChatSdkManager.getInstance().registry.register(SelectedOptionHandler())
        // The image-text message loads its picture with the plug-in's own image loader.
        ChatSdkManager.getInstance().registry.register(ImageTextMessageHandler(context))
        // Read from the user component at each call, so a rebuilt component is the one served.
        ServiceRouter.registerSingletonService(ChatPlugin::class.java) {
            object : ChatPlugin {
                override fun getProducts(): ProductRepository = AppContext.userComponent.productService()

                override fun getMessageShortcuts(): MessageShortcutApi = AppContext.userComponent.buyerSellerHelper()
            }
        }
    }

    override fun provideApprlRoutes(): List<RouteTarget> = listOf(ChatSettingsRoute(), ChatProductSelectionRoute())

    companion object {
        private const val NAME = "chat"

        private var pluginContext: BaseContext? = null

        /** The plug-in context the plug-in was started with. */
        fun getPluginContext(): BaseContext = pluginContext!!
    }
}
