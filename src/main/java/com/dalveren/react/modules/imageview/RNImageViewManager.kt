/*
 * Bridges React Native's RCTImageView component to RNImageView. React Native calls the @ReactProp
 * setters as props arrive, and each one turns a JS value (color, dp radius, resize string or JSON
 * text) into a call on the view. onAfterUpdateTransaction then asks the view to reload once per
 * batch. The manager keeps the BaseContext given to every view it creates, plus the image-access
 * callback handed along with each new source. At construction it may install an OkHttpClient from
 * the image loader config into the shared OkHttpClientHolder, which affects every user of that
 * holder.
 */
package com.dalveren.react.modules.imageview

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Shader
import android.widget.ImageView.ScaleType
import com.facebook.react.bridge.JSApplicationIllegalArgumentException
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.common.MapBuilder
import com.facebook.react.uimanager.PixelUtil
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.ViewProps
import com.facebook.react.uimanager.annotations.ReactProp
import com.facebook.react.uimanager.annotations.ReactPropGroup
import com.facebook.react.views.image.ImageLoadEvent
import com.facebook.react.views.image.ImageResizeMethod
import com.dalveren.core.context.BaseContext
import com.dalveren.core.imageloader.ImageLoaderConfig
import okhttp3.OkHttpClient
import org.json.JSONObject

open class RNImageViewManager(private val baseContext: BaseContext, onImageAccessedCallback: GetParams?) :
    SimpleViewManager<RNImageView>() {
    private val onImageAccessedCallback: GetParams?

    init {
        this.onImageAccessedCallback = onImageAccessedCallback
        // The entry is optional; a missing value or one of another type becomes null through the
        // safe cast and leaves OkHttpClientHolder unchanged.
        val loaderConfig: ImageLoaderConfig? = baseContext.configMap["image_loader_config"] as? ImageLoaderConfig
        if (loaderConfig != null) {
            val cl: OkHttpClient? = loaderConfig.okHttpClient
            if (cl != null) {
                OkHttpClientHolder.okHttpClient = cl
            }
        }
    }

    /**
     * Runs after a batch of prop setters, so the image reloads once with all new props rather than
     * once per prop.
     */
    override fun onAfterUpdateTransaction(view: RNImageView) {
        super.onAfterUpdateTransaction(view)
        view.updateImage()
    }

    override fun getExportedCustomDirectEventTypeConstants(): MutableMap<String, Any> {
        // Maps each ImageLoadEvent type number to the JS handler that receives it, for example
        // type 2 goes to onLoad and type 1 to onError.
        return MapBuilder.of(
            ImageLoadEvent.eventNameForType(4),
            MapBuilder.of("registrationName", "onLoadStart"),
            ImageLoadEvent.eventNameForType(2), MapBuilder.of(
                "registrationName",
                "onLoad"
            ),
            ImageLoadEvent.eventNameForType(1), MapBuilder.of(
                "registrationName",
                "onError"
            ),
            ImageLoadEvent.eventNameForType(3),
            MapBuilder.of("registrationName", "onLoadEnd")
        )
    }

    override fun getName(): String {
        return "RCTImageView"
    }

    @ReactProp(name = "blurRadius")
    fun setBlurRadius(view: RNImageView, blurRadius: Float) {
        view.setBlurRadius(blurRadius)
    }

    @ReactProp(name = "borderColor", customType = "Color")
    fun setBorderColor(view: RNImageView, value: Int?) {
        // A null value, as when the prop is removed, resets the border to transparent instead of
        // keeping the last color.
        if (value == null) {
            view.setBorderColor(Color.TRANSPARENT)
        } else {
            view.setBorderColor(value)
        }
    }

    @ReactPropGroup(
        names = [ViewProps.BORDER_RADIUS, ViewProps.BORDER_TOP_LEFT_RADIUS, ViewProps.BORDER_TOP_RIGHT_RADIUS, ViewProps.BORDER_BOTTOM_RIGHT_RADIUS, ViewProps.BORDER_BOTTOM_LEFT_RADIUS]
    )
    fun setBorderRadius(view: RNImageView, index: Int, borderRadius: Float) {
        val borderRadiusPx: Float = PixelUtil.toPixelFromDIP(borderRadius)

        // index follows the order of names: 0 is borderRadius for all corners, and 1 to 4 are the
        // single corners.
        if (index == 0) {
            view.setBorderRadius(borderRadiusPx)
        } else {
            val borderRadii: FloatArray = view.borderRadii
            // Slot index - 1 holds top-left, top-right, bottom-right, bottom-left. For example,
            // borderTopRightRadius 8 dp on a density-2 screen gives index 2, slot 1, value 16 px.
            // The refresh and redraw run only when the stored value changes.
            if (borderRadii[index - 1] != borderRadiusPx) {
                borderRadii[index - 1] = borderRadiusPx
                view.refreshBorderRadii()
                view.refreshBorderPath(false)
                view.invalidate()
            }
        }
    }

    @ReactProp(name = "borderWidth")
    fun setBorderWidth(view: RNImageView, width: Float) {
        view.setBorderWidth(width)
    }

    @ReactProp(name = "defaultSrc")
    fun setDefaultSource(view: RNImageView, source: String?) {
        view.setDefaultSource(source)
    }

    @ReactProp(name = "fadeDuration")
    fun setFadeDuration(view: RNImageView, durationMs: Int) {
        view.setFadeDuration(durationMs)
    }

    @ReactProp(name = "headers")
    fun setHeaders(view: RNImageView, headers: ReadableMap?) {
        view.setHeaders(headers)
    }

    @ReactProp(name = "shouldNotifyLoadEvents")
    fun setLoadHandlersRegistered(view: RNImageView, shouldNotifyLoadEvents: Boolean) {
        view.setShouldNotifyLoadEvents(shouldNotifyLoadEvents)
    }

    @ReactProp(name = "loadingIndicatorSrc")
    fun setLoadingIndicatorSource(view: RNImageView, name: String?) {
        view.setLoadingIndicatorSource(name)
    }

    @ReactProp(name = "overlayColor", customType = "Color")
    fun setOverlayColor(view: RNImageView, value: Int?) {
        // As with the border color, a null overlay color falls back to transparent.
        if (value == null) {
            view.setOverlayColor(Color.TRANSPARENT)
        } else {
            view.setOverlayColor(value)
        }
    }

    @ReactProp(name = "progressiveRenderingEnabled")
    fun setProgressiveRenderingEnabled(view: RNImageView, enabled: Boolean) {
        // no-op
    }

    @ReactProp(name = "internal_analyticTag")
    fun setInternalAnalyticsTag(view: RNImageView, name: String?) {
        // no-op
    }

    @ReactProp(name = "resizeMethod")
    fun setResizeMethod(view: RNImageView, resizeMethod: String?) {
        // Null is treated like "auto"; any string other than the three known ones throws back to
        // JS.
        if (resizeMethod == null || "auto" == resizeMethod) {
            view.setResizeMethod(ImageResizeMethod.AUTO)
        } else if ("resize" == resizeMethod) {
            view.setResizeMethod(ImageResizeMethod.RESIZE)
        } else if ("scale" == resizeMethod) {
            view.setResizeMethod(ImageResizeMethod.SCALE)
        } else {
            throw JSApplicationIllegalArgumentException("Invalid resize method: '$resizeMethod'")
        }
    }

    @ReactProp(name = "resizeMode")
    fun setResizeMode(view: RNImageView, resizeMode: String?) {
        // getScaleType runs first, so an unknown mode throws before either setter runs and the
        // view keeps its old scale and tile modes; "repeat" pairs CENTER scaling with REPEAT
        // tiling.
        view.setScaleType(getScaleType(resizeMode))
        view.setTileMode(getTileMode(resizeMode))
    }

    @ReactProp(name = "src")
    fun setSource(view: RNImageView, sources: ReadableArray?) {
        // The callback given to the manager goes to the view with every new source list.
        view.setSource(sources, onImageAccessedCallback)
    }

    @ReactProp(name = "tintColor", customType = "Color")
    fun setTintColor(view: RNImageView, value: Int?) {
        // Null removes any tint; otherwise SRC_IN keeps the image's alpha and paints every visible
        // pixel in the tint color, giving a solid silhouette.
        if (value == null) {
            view.clearColorFilter()
        } else {
            view.setColorFilter(value, PorterDuff.Mode.SRC_IN)
        }
    }

    /**
     * The accessibilityLiveRegion prop is read as JSON text carrying image options, and the base
     * class receives null instead of that text.
     */
    override fun setAccessibilityLiveRegion(view: RNImageView, liveRegion: String?) { //assume liveRegion to be json data
        super.setAccessibilityLiveRegion(view, null)
        if (liveRegion != null) {
            // Malformed JSON, or a value that cannot be read as the wanted type, stops parsing at
            // that key; options applied before it stay set and the error is dropped.
            try {
                val jsonObject = JSONObject(liveRegion)
                //resize properties
                if (jsonObject.has("resizeWidth") && jsonObject.has("resizeHeight")) {
                    val resizeWidth: Int = PixelUtil.toPixelFromDIP(
                        jsonObject.getDouble("resizeWidth")
                    ).toInt()
                    val resizeHeight: Int = PixelUtil.toPixelFromDIP(
                        jsonObject.getDouble("resizeHeight")
                    ).toInt()
                    view.overrideWidth = resizeWidth
                    view.overrideHeight = resizeHeight
                    view.pendingUpdate = true
                }
                if (jsonObject.has("bitmapConfig")) {
                    view.setBitmapConfig(jsonObject.getString("bitmapConfig"))
                }
                if (jsonObject.has("optimizeEnabled")) {
                    view.setOptimizeEnabled(jsonObject.getBoolean("optimizeEnabled"))
                }
                if (jsonObject.has("forceDisplayGif")) {
                    view.skipLegacyFix = jsonObject.getBoolean("forceDisplayGif")
                }
            } catch (e: Exception) {
                // no-op
            }
        }
    }

    private fun createImageViewInstance(context: ThemedReactContext): RNImageView {
        return RNImageView(context, baseContext)
    }

    /**
     * Every view created gets the manager's BaseContext.
     */
    override fun createViewInstance(context: ThemedReactContext): RNImageView {
        return createImageViewInstance(context)
    }

    companion object {
        /**
         * Null maps to CENTER_CROP, the same as "cover", and an unknown string throws.
         */
        private fun getScaleType(resizeMode: String?): ScaleType {
            if ("center" == resizeMode) {
                return ScaleType.CENTER_INSIDE
            } else if ("contain" == resizeMode) {
                return ScaleType.FIT_CENTER
            } else if ("cover" == resizeMode) {
                return ScaleType.CENTER_CROP
            } else if ("stretch" == resizeMode) {
                return ScaleType.FIT_XY
            } else if ("repeat" == resizeMode) {
                // paired with Shader.TileMode.REPEAT from getTileMode
                return ScaleType.CENTER
            } else if (resizeMode == null) {
                return ScaleType.CENTER_CROP
            } else {
                throw JSApplicationIllegalArgumentException("Invalid resize mode: '$resizeMode'")
            }
        }

        /**
         * Only "repeat" tiles; null and the other known modes clamp edge pixels, and unknown
         * strings throw as in getScaleType.
         */
        private fun getTileMode(resizeMode: String?): Shader.TileMode {
            if ("contain" == resizeMode || "cover" == resizeMode || "stretch" == resizeMode || "center" == resizeMode) {
                return Shader.TileMode.CLAMP
            } else if ("repeat" == resizeMode) {
                return Shader.TileMode.REPEAT
            } else if (resizeMode == null) {
                return Shader.TileMode.CLAMP
            } else {
                throw JSApplicationIllegalArgumentException("Invalid resize mode: '$resizeMode'")
            }
        }
    }
}
