/*
 * Forwards both manager calls to the delegate, which must be set first; while delegate is null,
 * each call throws a NullPointerException.
 */
package com.dalveren.core.dynamicdelivery

import android.content.Context

object DynamicDeliveryFacade : DynamicDeliveryManager {

    internal var delegate: DynamicDeliveryManager? = null

    override fun getSplitInstallManager(context: Context): SplitInstallManager {
        return delegate!!.getSplitInstallManager(context)
    }

    override fun getFeatureLifecycle(): FeatureLoadListener {
        return delegate!!.getFeatureLifecycle()
    }
}
