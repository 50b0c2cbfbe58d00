package com.dalveren.app.react.view.effectimage

import android.graphics.RenderEffect
import android.graphics.Shader
import android.os.Build
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp

/** The React view "RNEffectImageView": the picture of prop src, blurred by prop blurRadius (0: sharp). */
open class RNEffectImageViewManager : SimpleViewManager<AppCompatImageView>() {

    override fun getName(): String = "RNEffectImageView"

    override fun createViewInstance(context: ThemedReactContext): AppCompatImageView = AppCompatImageView(context)

    @ReactProp(name = "src")
    fun setSrc(view: AppCompatImageView, src: String?) {
        Glide.with(view).load(src).into(view)
    }

    /** Blurring needs Android 12; older devices show the picture sharp. */
    @ReactProp(name = "blurRadius", defaultFloat = 0f)
    fun setBlurRadius(view: AppCompatImageView, blurRadius: Float) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            view.setRenderEffect(
                if (blurRadius > 0f) RenderEffect.createBlurEffect(blurRadius, blurRadius, Shader.TileMode.CLAMP) else null
            )
        }
    }
}
