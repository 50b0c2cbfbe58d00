/*
 * Acts as the account plugin's entry point. The host constructs it, then calls init with the
 * Application. init builds an AppModule and a PluginComponent from that Application and makes sure
 * the ServiceRouter holds one account configuration. The last constructed object is exposed
 * statically through getInstance, and the built component through getMainComponent, so they must
 * be read only after construction and after init respectively. It also hands the navigator four
 * route targets.
 */
package com.dalveren.pluginaccount

import android.app.Application
import com.dalveren.base.PluginBase
import com.dalveren.base.route.ApprlRouteProvider
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.core.servicerouter.data.CacheMode
import com.dalveren.core.servicerouter.data.ServiceConfig
import com.dalveren.navigator.routing.RouteTarget
import com.dalveren.pluginaccount.apprl.routes.EditBioRoute
import com.dalveren.pluginaccount.apprl.routes.EditNicknameRoute
import com.dalveren.pluginaccount.apprl.routes.EditUsernameRoute
import com.dalveren.pluginaccount.apprl.routes.LanguageSettingRoute
import com.dalveren.pluginaccount.configuration.AccountConfiguration
import com.dalveren.pluginaccount.di.AppModule
import com.dalveren.pluginaccount.di.PluginComponent
import com.dalveren.pluginaccount.di.PluginDependencies
import com.dalveren.sz.sellersupport.chat.network.ChatNetworkUtils

class AccountFeatureProvider : PluginBase(), ApprlRouteProvider {
    companion object {
        /**
         * Set by the init block on each construction, so it holds the most recently created
         * provider; getInstance throws UninitializedPropertyAccessException if none has been built
         * yet.
         */
        private lateinit var instance: AccountFeatureProvider

        fun getInstance(): AccountFeatureProvider {
            return instance
        }
    }

    init {
        instance = this
    }

    /**
     * Assigned only in init(app); reading it through getMainComponent before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mainComponent: PluginDependencies

    val application: Application
        get() = app

    fun getMainComponent(): PluginDependencies {
        return mainComponent
    }

    /**
     * Uses the same double-checked lock on AccountConfiguration's class and the same static field
     * as AccountConfigurationProvider.get. Whichever of the two runs first registers the
     * configuration, and the other reuses it.
     */
    private fun registerServiceRouter() {
        val serviceRouter = ServiceRouter
        // Reuse a configuration already known to the router, otherwise register this plugin's own
        if (AccountConfiguration.instance == null) {
            synchronized(AccountConfiguration::class.java) {
                if (AccountConfiguration.instance == null) {
                    AccountConfiguration.instance =
                        serviceRouter.findService(com.dalveren.plugins.accountfacade.configuration.AccountConfiguration::class.java)
                }
                if (AccountConfiguration.instance == null) {
                    val configuration = AccountConfiguration()
                    serviceRouter.register(
                        ServiceConfig(
                            com.dalveren.plugins.accountfacade.configuration.AccountConfiguration::class.java,
                            CacheMode.SINGLETON,
                        ),
                    ) { configuration }
                    AccountConfiguration.instance = configuration
                }
            }
        }
        AccountConfiguration.instance!!
    }

    override fun init(app: Application) {
        super.init(app)

        val appModule =
            AppModule(
                app,
                getPluginContext(),
            )
        ChatNetworkUtils.checkBuilderRequirement(appModule, AppModule::class.java)
        mainComponent = PluginComponent(appModule)

        registerServiceRouter()
    }

    /**
     * Builds new route objects on every call; the caller receives them in this order.
     */
    override fun provideApprlRoutes(): List<RouteTarget> =
        listOf(
            EditBioRoute(),
            EditUsernameRoute(),
            LanguageSettingRoute(),
            EditNicknameRoute(),
        )
}
