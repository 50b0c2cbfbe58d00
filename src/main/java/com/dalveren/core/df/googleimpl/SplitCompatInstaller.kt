/*
 * Acts as the feature lifecycle: onLoad calls SplitCompat.installActivity on the given context,
 * and onUnload calls SplitCompat.install on it.
 */
package com.dalveren.core.df.googleimpl

import android.content.Context
import com.google.android.play.core.splitcompat.SplitCompat
import com.dalveren.core.dynamicdelivery.FeatureLoadListener

internal class SplitCompatInstaller : FeatureLoadListener {
    override fun onLoad(context: Context) {
        SplitCompat.installActivity(context)
    }

    override fun onUnload(context: Context) {
        SplitCompat.install(context)
    }
}
