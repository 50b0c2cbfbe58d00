package com.dalveren.app.react.view.effectimage

import com.dalveren.core.context.BaseContext

/** The effect image view of the new image loader, "RNNewEffectImageView", made for the React context given. */
class RNNewEffectImageViewManager(val reactContext: BaseContext) : RNEffectImageViewManager() {
    override fun getName(): String = "RNNewEffectImageView"
}
