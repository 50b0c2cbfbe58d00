/*
 * Builds one app-wide SDK object through the synchronized getInstance, then wires the SDK's shared
 * hooks when init() is called on it. The constructor takes stores, the contact interactor, the
 * event bus and user info from the application component. It publishes the SDK modules to
 * SdkHelper and fills a new FriendModuleRegistry that is also published through
 * FriendModuleHolder. init() copies interceptors, per-host key and trust managers and routers from
 * BaseFeatureManager into their global holders, and sets up ChatSdkManager. The constructor never
 * calls init(), so callers need both steps.
 */
package com.dalveren.app.sdk

import android.util.Pair
import com.ixtefen.android.appkit.tools.AppTools
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.appuser.UserInfo
import com.dalveren.app.data.store.ChatBadgeStore
import com.dalveren.app.data.store.ChatP2PStore
import com.dalveren.app.data.store.DeviceStore
import com.dalveren.app.data.store.LoginStore
import com.dalveren.app.domain.interactor.GetContactInteractor
import com.dalveren.app.network.keymanagers.KeyManager2
import com.dalveren.app.react.modules.app.appmanager.DialogUtils
import com.dalveren.app.sdk.chat.ChatHandler
import com.dalveren.app.sdk.dagger2.SdkModulesProvider
import com.dalveren.app.sdk.modules.ChatImageUrlProvider
import com.dalveren.app.sdk.modules.contactModules.ContactBadgeModule
import com.dalveren.app.sdk.modules.contactModules.ContactModuleBinder
import com.dalveren.app.sdk.modules.contactModules.ContactModuleRegistrar
import com.dalveren.app.sdk.modules.contactModules.ContactSyncModule
import com.dalveren.app.ui.chat2.generic.GenericChatCallback
import com.dalveren.app.util.EventBus
import com.dalveren.arch.network.http.plugin.InterceptorHolder
import com.dalveren.base.BaseFeatureManager
import com.dalveren.es.R
import com.dalveren.friendcommon.external.module.FriendModuleHolder
import com.dalveren.friendcommon.external.module.FriendModuleRegistry
import com.dalveren.sdk.SdkHelper
import com.dalveren.sdk.modules.SdkModules
import com.dalveren.sdk.modules.chat.ChatCallback
import com.dalveren.sdk.modules.chat.ChatCallbackRegistry
import com.dalveren.sdk.modules.chat.ChatSdkManager
import com.dalveren.sdk.routing.Router
import javax.net.ssl.X509KeyManager
import javax.net.ssl.X509TrustManager
import okhttp3.Interceptor

class ShopeeSdk {
    /**
     * Set in the constructor to the same registry that FriendModuleHolder.sharedStore points at;
     * the !! in the constructor relies on that.
     */
    var moduleRegistry: FriendModuleRegistry? = null
    /**
     * Has no initializer because the init block assigns it from SdkModulesProvider; the same
     * object is then stored in SdkHelper.moduleRegistry.
     */
    var sdkConfig: SdkModules

    /** The SDK graph of the signed-in user; a login as someone else builds a new one. */
    var component: com.dalveren.app.sdk.dagger2.SdkComponentImpl? = null

    // spdk friends feature module
    val contactStore: LoginStore
    val settingStore: DeviceStore
    val interactor: GetContactInteractor
    val chatBadgeStore: ChatBadgeStore
    val userStore: ChatP2PStore
    val appUtils: EventBus
    val userInfo: UserInfo

    /**
     * Order matters: the SDK's modules and the stores are taken from the user component before
     * the friends modules below are built from them.
     */
    init {
        val mainComponent = ShopeeApplication.get().component
        sdkConfig = SdkModulesProvider(mainComponent).get()
        // These fields are read once, when the singleton is constructed, and are then passed into
        // the friends modules below.
        contactStore = mainComponent.loginStore
        settingStore = mainComponent.deviceStore
        interactor = mainComponent.getContactInteractor()
        chatBadgeStore = mainComponent.chatBadgeStore
        userStore = mainComponent.getChatP2PStore()
        appUtils = mainComponent.eventBus
        userInfo = mainComponent.userInfo
        SdkHelper.moduleRegistry = sdkConfig
        // apply publishes the new registry to FriendModuleHolder.sharedStore before its modules
        // are set, so both references point at one object that is filled in afterwards.
        moduleRegistry = FriendModuleRegistry().apply {
            FriendModuleHolder.sharedStore = this
        }
        moduleRegistry!!.run {
            securityModule = ContactModuleRegistrar()
            contactDbModule = ContactModuleBinder()
            friendStatusModule = ContactBadgeModule(chatBadgeStore, appUtils)
            contactModule = ContactSyncModule(
                appUtils,
                settingStore,
                contactStore,
                null,
                userInfo,
                userStore,
                interactor
            )
        }
        // Fires only if a listener was set on FriendModuleRegistry; with a null listener nobody is
        // told that registration finished.
        FriendModuleRegistry.listener?.doRegisterComplete()
    }

    /**
     * Runs BaseFeatureManager.onShopeeSdkInit first, then copies what it provides into global
     * holders. Calling it again adds every router to SdkHelper.routes a second time.
     */
    fun init() {
        BaseFeatureManager.onShopeeSdkInit()
        val interceptors = BaseFeatureManager.getInterceptors()
        for (pair in interceptors) {
            pair!!
            // Pairs with a null first or second value are skipped, so only complete pairs reach
            // the interceptor holder.
            if (pair.second != null && pair.first != null) InterceptorHolder.holder.interceptors[pair.first] =
                pair.second!!
        }
        val hostKeyManagers = BaseFeatureManager.getKeyManagers()
        for (pair in hostKeyManagers) {
            pair!!
            if (pair.second != null && pair.first != null) KeyManager2.getInstance()
                .setHostKeyManager(pair.first, pair.second)
        }
        val hostTrustManagers = BaseFeatureManager.getTrustManagers()
        for (pair in hostTrustManagers) {
            pair!!
            if (pair.second != null && pair.first != null) {
                val keyManager = KeyManager2.getInstance()
                // host trust managers are only added while pinning is enabled
                if (keyManager.enabled) {
                    // certPinningTrustManager may itself be null, in which case the pair is
                    // dropped without notice.
                    keyManager.certPinningTrustManager?.setHostTrustManager(pair.first, pair.second)
                }
            }
        }
        val message: String = AppTools.getString(R.string.sp_function_not_available)
        val sdkRouters: List<Router> = BaseFeatureManager.getSdkRouters(
            message
        )
        // An empty router list leaves SdkHelper.routes untouched; the list is only created when
        // the first router is added.
        if (!DialogUtils.isListEmpty(sdkRouters)) {
            for (router in sdkRouters) {
                if (SdkHelper.routes == null) {
                    SdkHelper.routes = ArrayList()
                }
                SdkHelper.routes!!.add(router)
            }
        }
        // The anonymous ChatCallback overrides nothing, so only the interface's own default
        // members run.
        ChatSdkManager.getInstance().chatCallback = object : ChatCallback {

        }
        ChatSdkManager.getInstance().imageUrlProvider = ChatImageUrlProvider()
        ChatCallbackRegistry.callbacks[1061] = GenericChatCallback
        ChatSdkManager.getInstance().chatHandler = ChatHandler.INSTANCE
    }

    companion object {
        @JvmField
        var instance: ShopeeSdk? = null

        /**
         * Synchronized so that concurrent first calls build a single instance; the public instance
         * field can still be written directly.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(): ShopeeSdk {
            if (instance == null) {
                instance = ShopeeSdk()
            }
            return instance!!
        }
    }
}
