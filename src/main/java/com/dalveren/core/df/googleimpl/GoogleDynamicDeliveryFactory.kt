/*
 * Implements the app's DynamicDeliveryManager on Play Core: each getSplitInstallManager call wraps
 * a new Play manager for the given context, while getFeatureLifecycle hands out one shared
 * SplitCompatInstaller.
 */
package com.dalveren.core.df.googleimpl

import android.content.Context
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory
import com.dalveren.core.dynamicdelivery.DynamicDeliveryManager
import com.dalveren.core.dynamicdelivery.FeatureLoadListener
import com.dalveren.core.dynamicdelivery.SplitInstallManager

class GoogleDynamicDeliveryFactory : DynamicDeliveryManager {
    /**
     * Kotlin's lazy defaults to synchronized mode, so the provider runs once on first access and
     * every later call returns that same instance.
     */
    private val lazyInstaller = lazy(SplitCompatInstallerProvider)

    override fun getSplitInstallManager(context: Context): SplitInstallManager =
        GoogleSplitInstaller(SplitInstallManagerFactory.create(context))

    override fun getFeatureLifecycle(): FeatureLoadListener = lazyInstaller.value

    private object SplitCompatInstallerProvider : Function0<SplitCompatInstaller> {
        override fun invoke(): SplitCompatInstaller = SplitCompatInstaller()
    }
}
