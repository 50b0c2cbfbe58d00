/*
 * Plugs the friends feature into the host app. init stores the app context, registers service
 * routes, initialises FriendsModule and hooks up the login and event observers. The app-lifecycle
 * callbacks record contact-permission status and pass foreground and background changes to the
 * friend status and campaign services. The class also supplies React Native and web bridge modules
 * and fetches a font archive after launch. init and the lifecycle callbacks each wrap their steps
 * in one try that catches Throwable, so a failing step skips the rest of that callback and is only
 * logged.
 */
package com.dalveren.friends

import android.app.Activity
import android.app.Application
import com.facebook.react.ReactPackage
import com.dalveren.base.PluginBase
import com.dalveren.base.app.AppLifecycleListener
import com.dalveren.base.react.ReactPackageProvider
import com.dalveren.base.web.WebBridgeProvider
import com.dalveren.friends.base.event.ShopeeEventObserver
import com.dalveren.friends.base.event.observer.LoginObserver
import com.dalveren.friends.base.event.observer.LoginStatusListener
import com.dalveren.friends.base.track.DataTrackHelper
import com.dalveren.friends.bridge.rn.ContactManagerPackage
import com.dalveren.friends.bridge.web.AddContactModule
import com.dalveren.friends.bridge.web.GetContactListModule
import com.dalveren.friends.bridge.web.SyncContactsModule
import com.dalveren.friends.external.ServiceRouteRegisterHelper
import com.dalveren.friends.status.service.FriendCampaignService
import com.dalveren.friends.status.service.FriendStatusHandler
import com.dalveren.friends.util.FriendUtil
import com.dalveren.sz.bizcommon.AppContextHolder
import com.dalveren.sz.bizcommon.BizCommonReactPackage
import com.dalveren.sz.bizcommon.logger.BizLogger
import com.dalveren.sz.szwidget.roboto.download.FontFileManager
import com.dalveren.sz.szwidget.roboto.getFontDir
import com.dalveren.web.sdk.bridge.internal.BaseBridgeModule
import com.dalveren.web.sdk.bridge.internal.BridgeModuleProvider

class FriendsModuleFeatureProvider : PluginBase(), ReactPackageProvider, WebBridgeProvider,
    AppLifecycleListener, LoginStatusListener {
    companion object {
        const val TAG = "FriendsModuleFeatureProvider"
    }

    /**
     * The steps share one try and run in this order, so if route registration throws,
     * FriendsModule is not initialised and no observers are registered.
     */
    override fun init(app: Application) {
        super.init(app)
        try {
            AppContextHolder.app = app
            ServiceRouteRegisterHelper.registerServiceRoute()
            FriendsModule.initWith(app)
            // Makes this object the receiver of onLoginStatusChanged.
            LoginObserver.loginEventListener = this
            ShopeeEventObserver.instance.registerObservers()
        } catch (e: Throwable) {
            BizLogger.logException(e, TAG)
        }
    }

    override fun onAppInBackground() {
        try {
            // Permission status is recorded on both transitions, before the status handler runs.
            DataTrackHelper.trackContactPermissionStatus(FriendUtil.hasContactPermission())
            FriendStatusHandler.onAppBackground()
        } catch (e: Throwable) {
            BizLogger.logException(e, TAG)
        }
    }

    override fun onAppInForeground() {
        try {
            DataTrackHelper.trackContactPermissionStatus(FriendUtil.hasContactPermission())
            FriendStatusHandler.onAppForeground()
            FriendCampaignService.onAppForeground()
        } catch (e: Throwable) {
            BizLogger.logException(e, TAG)
        }
    }

    override fun onLoginStatusChanged(
        isLoggedIn: Boolean,
        hasUserChanged: Boolean,
        hasSessionChanged: Boolean
    ) {
        // Campaign info refreshes only while logged in and only when the user or session has
        // changed; logout is ignored.
        if (isLoggedIn && (hasUserChanged || hasSessionChanged)) {
            FriendCampaignService.doUpdateCampaignInfo()
        }
    }

    /**
     * The font archive is fetched after launch. Failures are logged without exception details.
     */
    override fun onPostLaunchTask() {
        try {
            BizLogger.logError(TAG, "onPostLaunchTask")
            val fontFileManager = FontFileManager.instance
            app.let {
                // The archive path is the resolved root with android_fonts.zip appended directly;
                // no separator is added here.
                val temPath =
                    fontFileManager.resolvePath(fontFileManager.getRoot()) + "android_fonts.zip"
                val path = getFontDir(it)
                fontFileManager.fetch(temPath, path, "fonts.zip")
            }
        } catch (e: Throwable) {
            BizLogger.logError(TAG, "onPostLaunchTask exception")
        }
    }

    /**
     * Both React packages are created anew on every call.
     */
    override fun provideReactPackages(): List<ReactPackage> {
        return listOf(
            ContactManagerPackage(),
            BizCommonReactPackage()
        )
    }

    /**
     * Each call builds new bridge module instances bound to the given activity.
     */
    override fun provideWebBridgePackages(activity: Activity):
            List<BridgeModuleProvider> {
        return listOf(
            object : BridgeModuleProvider() {
                override fun getModules(): List<BaseBridgeModule<*, *>> {
                    return listOf(
                        GetContactListModule(activity),
                        SyncContactsModule(activity),
                        AddContactModule(activity),
                    )
                }
            },
        )
    }

    override fun onWarmUpHeavyObjects() {

    }
}
