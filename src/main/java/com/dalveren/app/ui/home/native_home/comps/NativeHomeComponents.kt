/*
 * Binds server-driven JSON configuration onto home-screen text views and image buttons, and sends
 * their see-more impressions, clicks and url opening through one shared object. The bind methods
 * read optional style keys, set visibility, text or a tinted arrow, and call trackImpression on
 * every bind. They then attach click listeners that call trackSeeMoreClick and then openUrl. Both
 * tracking methods map a category string to an event name and hand it to trackEvent, which does
 * nothing unless the home activity holder supplies a BI tracker. Wallet-bar events build payloads
 * from the engine's component data plus the layout id, type and track id, while featured see-more
 * events forward a url payload to NativeHomeTracker.
 */
package com.dalveren.app.ui.home.native_home.comps

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ixtefen.android.appkit.logging.AppLogger
import com.google.gson.JsonObject
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.tracking.trackingv3.model.Info
import com.dalveren.app.ui.home.native_home.HomeActivityHolder
import com.dalveren.app.ui.home.native_home.NativeHomeView
import com.dalveren.app.ui.home.native_home.engine.NativeHomeEngine
import com.dalveren.app.ui.home.native_home.tracker.NativeHomeTracker
import com.dalveren.app.ui.home.native_home.tracker.NewUserZoneTracker
import com.dalveren.app.util.openTransferPage
import com.dalveren.es.R
import com.dalveren.leego.dataparser.concrete.Style
import com.dalveren.navigator.NavigationPath
import com.dalveren.navigator.options.NavigationOptions
import org.json.JSONArray
import org.json.JSONObject

object NativeHomeComponents {
    /**
     * Handles three independent shapes: a JSONObject config styles the view, a JSONObject or
     * String value sets the text, and a JSONArray config paired with a JSONArray value builds
     * styled runs; any other combination leaves that part of the view unchanged.
     */
    fun bindText(textView: TextView, config: Any?, value: Any?) {
        if (config is JSONObject) {
            val visible = config.optBoolean("visible", true)
            // INVISIBLE keeps the view's layout space, unlike the GONE used for image buttons.
            textView.visibility = if (visible) View.VISIBLE else View.INVISIBLE

            if (textView.visibility == View.INVISIBLE) {
                // A hidden view returns here, so its text and click listener are not touched on
                // this bind.
                return
            }

            // optString gives an empty string for a missing key, which leaves the current color in
            // place.
            val textColorString = config.optString("textColor")
            if (textColorString.isNotEmpty()) {
                textView.setTextColor(Style.parseColor(textColorString))
            }

            // optDouble yields NaN when the key is missing or not numeric, so the size changes
            // only for a real number, applied in sp by the textSize property.
            val textSize = config.optDouble("textSize")
            if (!textSize.isNaN()) {
                textView.textSize = textSize.toFloat()
            }
        }

        if (value is JSONObject) {
            // Missing keys come back as empty strings, so the text can be cleared and the listener
            // below skipped.
            textView.text = value.optString("text")
            val category = value.optString("category")
            val appUrl = value.optString("appUrl")
            // Track the impression when the view is bound
            trackImpression(category, appUrl)
            // Impressions fire on every bind; only the welcome items category is deduplicated,
            // inside trackEvent. Without an appUrl no listener is attached.
            if (appUrl.isNotEmpty()) {
                textView.setOnClickListener {
                    // Click the "See More" button
                    trackSeeMoreClick(category, appUrl)
                    // open its url
                    openUrl(appUrl)
                }
            }
        }

        if (value is String) {
            textView.text = value
        }

        // Each value entry needs a config object at the same index with textSize as an integer
        // string and textColor; getJSONObject, getString and parseInt throw if these are absent or
        // malformed.
        if (config is JSONArray && value is JSONArray) {
            val spannable = SpannableStringBuilder()
            for (i in 0 until value.length()) {
                val text = value.getString(i)
                spannable.append(text)

                val styleJson = config.getJSONObject(i)
                val textSizeStr = styleJson.getString("textSize")
                val textSize = Integer.parseInt(textSizeStr)
                val textColorStr = styleJson.getString("textColor")
                val type = styleJson.optString("textType")

                // The true flag makes the size count in dip rather than pixels.
                val absoluteSize = AbsoluteSizeSpan(textSize, true)
                val foreground = ForegroundColorSpan(Style.parseColor(textColorStr))

                // The run just appended sits at the end of the builder, e.g. for values "Hi " and
                // "there" the first run spans 0 to 3 and the second 3 to 8.
                val startIndex = spannable.length - text.length
                val endIndex = spannable.length

                // EXCLUSIVE_EXCLUSIVE keeps each span from growing onto text appended later in the
                // loop.
                spannable.setSpan(
                    absoluteSize, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannable.setSpan(
                    foreground, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                // Only the exact textType "bold" adds a bold span; any other value keeps the
                // default style.
                if (type.isNotEmpty() && type == "bold") {
                    val boldSpan = StyleSpan(Typeface.BOLD)
                    spannable.setSpan(boldSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
            textView.text = spannable
        }
    }

    /**
     * recyclerView is an optional container that gets the same click behaviour as the button;
     * color, when given, tints the arrow icon.
     */
    fun bindImageButton(
        recyclerView: View?,
        imageButton: ImageView,
        imageConfig: JSONObject?,
        action: JSONObject?,
        color: String?
    ) {
        // Handle visibility
        if (imageConfig != null) {
            val visible = imageConfig.optBoolean("visible", true)
            // A hidden button uses GONE and frees its space; with no imageConfig the visibility is
            // left as it was.
            imageButton.visibility = if (visible) View.VISIBLE else View.GONE
        }

        // Handle appUrl
        val category = action?.optString("category")
        // Both values are null when action is null, and trackImpression then matches no category
        // and records nothing.
        val appUrl = action?.optString("appUrl")

        // Track the impression when the view is bound
        trackImpression(category, appUrl)

        if (action != null) {
            // Handle click if appUrl is present
            val appUrlForClick = action.optString("appUrl")
            // An empty appUrl attaches no listener to either view.
            if (appUrlForClick.isNotEmpty()) {
                imageButton.setOnClickListener {
                    // Click the "See More" button
                    trackSeeMoreClick(category, appUrlForClick)
                    // Open its url
                    openUrl(appUrlForClick)
                }

                recyclerView?.setOnClickListener {
                    // Click the "See More" button
                    trackSeeMoreClick(category, appUrlForClick)
                    // Open its url
                    openUrl(appUrlForClick)
                }
            }

            // The tint is applied only when action is present, because this block sits inside the
            // action check.
            if (color != null && color.isNotEmpty()) {
                val parsedColor = Style.parseColor(color)
                val arrowDrawable = ContextCompat.getDrawable(
                    ShopeeApplication.get(),
                    R.drawable.ic_arrow_4
                )
                // If the drawable cannot be loaded, the button keeps its current image.
                if (arrowDrawable == null) {
                    return
                }
                // mutate gives this button its own drawable state, so tinting does not change
                // other uses of the same resource.
                val drawable = arrowDrawable.mutate()
                // Wrap the arrow drawable and tint it with the configured color
                val tintedDrawable = androidx.core.graphics.drawable.DrawableCompat.wrap(drawable)
                androidx.core.graphics.drawable.DrawableCompat.setTint(tintedDrawable, parsedColor)
                imageButton.setImageDrawable(tintedDrawable)
            }
        }
    }

    /**
     * Maps a see-more category to its impression event; unknown or null categories record nothing.
     * The welcome items case passes no payload, and the others pass the url under the key "url".
     */
    fun trackImpression(category: String?, url: String?) {
        val infoMap = JsonObject()
        infoMap.addProperty("url", url)
        when (category) {
            "welcome_items_see_more" -> {
                trackEvent("impression_see_more", null)
            }
            "featured_collection_see_more" -> {
                trackEvent("featured_collection_see_more_impression", infoMap)
            }
            "home_campaign_see_more" -> {
                trackEvent("featured_product_see_more_impression", infoMap)
            }
            "featured_brand_see_more" -> {
                trackEvent("featured_brand_see_more_impression", infoMap)
            }
        }
    }

    /**
     * Uses the same four categories as trackImpression, with click event names in place of
     * impression names.
     */
    fun trackSeeMoreClick(category: String?, url: String?) {
        val infoMap = JsonObject()
        infoMap.addProperty("url", url)
        when (category) {
            "welcome_items_see_more" -> {
                trackEvent("click_see_more", null)
            }
            "featured_collection_see_more" -> {
                trackEvent("featured_collection_see_more_click", infoMap)
            }
            "home_campaign_see_more" -> {
                trackEvent("featured_product_see_more_click", infoMap)
            }
            "featured_brand_see_more" -> {
                trackEvent("featured_brand_see_more_click", infoMap)
            }
        }
    }

    fun trackEvent(event: String, data: JsonObject?) {
        // Without a BI tracker from the home activity holder, every event is dropped.
        val biTracker = HomeActivityHolder.getBiTracker() ?: return
        when (event) {
            "click_wallet" -> {
                // This local shadows the data parameter; wallet clicks build their own payload and
                // ignore the one passed in.
                val data = JsonObject()

                // Any missing level in the wallet_bar path makes walletData null, and is_activated
                // then defaults to false.
                val walletData = NativeHomeEngine.instance.getComponentData("wallet_bar")?.optJSONObject("endpoint1")?.optJSONObject("data")?.optJSONObject("wallet")
                data.addProperty("is_activated", walletData?.getBoolean("is_activated") ?: false)
                data.addProperty("layout_id", NativeHomeEngine.LAYOUT_ID)
                data.addProperty("layout_type", NativeHomeEngine.LAYOUT_TYPE)
                data.addProperty("layout_track_id", NativeHomeEngine.LAYOUT_TRACK_ID)
                biTracker.trackClick("wallet", "shopee_wallet", data, "home", "event/home/click_home_shopee_wallet_wallet")
            }

            "click_voucher" -> {
                val data = JsonObject()

                val voucherData = NativeHomeEngine.instance.getComponentData("wallet_bar")?.optJSONObject("endpoint1")?.optJSONObject("data")?.optJSONObject("voucher")
                // A missing voucher object or count reports 0.
                data.addProperty("voucher_value", voucherData?.optInt("count", 0) ?: 0)
                data.addProperty("layout_id", NativeHomeEngine.LAYOUT_ID)
                data.addProperty("layout_type", NativeHomeEngine.LAYOUT_TYPE)
                data.addProperty("layout_track_id", NativeHomeEngine.LAYOUT_TRACK_ID)
                biTracker.trackClick("voucher", "shopee_wallet", data, "home", "f8b43077-a747-4723-adaa-c1285e2e1abc")
            }

            "click_coin" -> {
                val data = JsonObject()

                val coinData = NativeHomeEngine.instance.getComponentData("wallet_bar")?.optJSONObject("endpoint1")?.optJSONObject("data")?.optJSONObject("coin")
                // A missing coin object reports 0; balance is read with getInt, so a present coin
                // object must contain it.
                data.addProperty("coin_value", coinData?.getInt("balance") ?: 0)
                data.addProperty("layout_id", NativeHomeEngine.LAYOUT_ID)
                data.addProperty("layout_type", NativeHomeEngine.LAYOUT_TYPE)
                data.addProperty("layout_track_id", NativeHomeEngine.LAYOUT_TRACK_ID)
                biTracker.trackClick("coin", "shopee_wallet", data, "home", "event/home/click_home_shopee_wallet_coin")
            }

            "click_wallet_qr" -> {
                AppLogger.debug("Tracking wallet qr code click")

                val data = JsonObject()

                data.addProperty("layout_id", NativeHomeEngine.LAYOUT_ID)
                data.addProperty("layout_type", NativeHomeEngine.LAYOUT_TYPE)
                data.addProperty("layout_track_id", NativeHomeEngine.LAYOUT_TRACK_ID)
                biTracker.trackClick("qr_code", "shopee_wallet", data, "home", "event/home/click_home_shopee_wallet_qr_code")
            }

            "impression_see_more" -> {
                // Only the first impression of the new user zone "see more" link is tracked
                if (NewUserZoneTracker.exposedItemIds.contains("welcome_items_see_more") || !NativeHomeView.isImpressionEnabled) return

                // The item id is added only after tracking, so an impression skipped while
                // impressions are disabled is still tracked once they are enabled.
                AppLogger.debug("Track see more link impression")
                val infoBuilder = Info.InfoBuilder.builder()
                    .withTargetType("see_more_link")
                    .withPageSection("new_user_zone")
                    .withPageType("home")
                    .withSchemaId("event/home/impression_home_new_user_zone_see_more_link")
                val data = JsonObject()
                data.addProperty("layout_id", NativeHomeEngine.LAYOUT_ID)
                data.addProperty("layout_type", NativeHomeEngine.LAYOUT_TYPE)
                data.addProperty("layout_track_id", NativeHomeEngine.LAYOUT_TRACK_ID)
                biTracker.trackImpression(infoBuilder, listOf(data))
                NewUserZoneTracker.exposedItemIds.add("welcome_items_see_more")

            }

            "click_see_more" -> {
                val data = JsonObject()
                data.addProperty("layout_id", NativeHomeEngine.LAYOUT_ID)
                data.addProperty("layout_type", NativeHomeEngine.LAYOUT_TYPE)
                data.addProperty("layout_track_id", NativeHomeEngine.LAYOUT_TRACK_ID)
                biTracker.trackClick("see_more_link", "new_user_zone", data, "home", "event/home/click_home_new_user_zone_see_more_link")
            }

            "featured_collection_see_more_impression" -> {
                // These featured see-more events need the url payload built by the track methods;
                // a null data records nothing, and the event name is forwarded unchanged.
                data?.let {
                    NativeHomeTracker.trackSeeMoreImpression(biTracker, event, it)
                }
            }

            "featured_collection_see_more_click" -> {
                data?.let {
                    NativeHomeTracker.trackSeeMoreClick(biTracker, event, it)
                }
            }

            "featured_product_see_more_impression" -> {
                data?.let {
                    NativeHomeTracker.trackSeeMoreImpression(biTracker, event, it)
                }
            }

            "featured_product_see_more_click" -> {
                data?.let {
                    NativeHomeTracker.trackSeeMoreClick(biTracker, event, it)
                }
            }

            "featured_brand_see_more_impression" -> {
                data?.let {
                    NativeHomeTracker.trackSeeMoreImpression(biTracker, event, it)
                }
            }

            "featured_brand_see_more_click" -> {
                data?.let {
                    NativeHomeTracker.trackSeeMoreClick(biTracker, event, it)
                }
            }
        }

    }

    @JvmStatic
    fun openUrl(url: String) {
        // Opens with an empty payload and the default navigation options.
        openUrlWithOptions(url, JsonObject())
    }

    @JvmStatic
    fun openUrlWithOptions(url: String, data: JsonObject, pushOption: NavigationOptions = NavigationOptions.defaults()) {
        // A url of "#" is treated as no link and opens nothing.
        if (url == "#") {
            return
        }

        try {
            val activity = HomeActivityHolder.getHomeActivity()
            // Nothing opens when no home activity or navigator is available.
            if (activity != null) {
                val navigator = ShopeeApplication.get()?.appComponent?.navigator()
                if (navigator != null) {
                    // Behind a feature toggle, web urls are opened through the util instead of the navigator
                    if (ShopeeApplication.get().appComponent.featureToggleManager()
                            .isEnabled("1d4a7567da0ffc7dd9e4e7d6dea374a24ad6a62a45cf4babc588ad6f8c36db10", null) && url.startsWith(
                            "http"
                        )
                    ) {
                        // The "http" prefix check also matches https urls.
                        openTransferPage(activity, url)
                    } else {
                        // Every other case, including non-http urls or the toggle being off,
                        // passes the url as a navigation path along with the payload and push
                        // options.
                        navigator.navigateWithOptions(activity, NavigationPath.ofPath(url), data, pushOption)
                    }
                }
            }
        } catch (ex: Exception) {
            // Failures during navigation are logged and swallowed, so callers such as click
            // listeners never see the exception.
            AppLogger.error(ex)
        }

    }
}
