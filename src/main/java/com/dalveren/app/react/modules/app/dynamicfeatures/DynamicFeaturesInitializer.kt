package com.dalveren.app.react.modules.app.dynamicfeatures

import android.content.Context
import java.util.Collections

/**
 * Makes the dynamic-feature modules the device holds known to the app: the split APKs installed
 * with it, read from its application info. Called again after each install.
 */
object DynamicFeaturesInitializer {

    val installedModules: MutableSet<String> = Collections.synchronizedSet(HashSet())

    @JvmStatic
    fun init(context: Context) {
        context.applicationContext.applicationInfo.splitNames?.let { installedModules.addAll(it) }
    }
}
