package com.dalveren.app.apm.image.glide

import com.dalveren.core.imageloader.glide.ApmGlideDelegate
import com.dalveren.luban.api.image.ImageModuleApi
import com.dalveren.luban.api.network.NetworkModuleApi

/**
 * The APM hooks Glide's loads go through (image timing and the HTTP monitor), over whichever of
 * the two modules are deployed.
 */
class GlideTracker(imageApi: ImageModuleApi?, networkApi: NetworkModuleApi?) {
    private val listener = ApmGlideComponent(imageApi, networkApi)

    fun getListener(): ApmGlideDelegate = listener
}
