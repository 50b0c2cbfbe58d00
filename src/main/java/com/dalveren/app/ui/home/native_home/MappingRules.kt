package com.dalveren.app.ui.home.native_home

import android.app.ActivityManager
import android.content.Context
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.ui.home.native_home.engine.NativeHomeEngine

/**
 * Picks the templates of the home page's components from their loaded data. Built with the app's
 * context, which the rules hold for their callers.
 */
class MappingRules(val context: Context) {

    /**
     * "wallet_bar_1" while the page's data holds the wallet bar, "" (no wallet bar) otherwise.
     */
    fun enableWalletCoinBar(): String =
        if (NativeHomeEngine.instance.getComponentData("wallet_bar") != null) "wallet_bar_1" else ""

    companion object {
        /** The address of an image hash on the image server; a full address is kept as it is. */
        @JvmStatic
        fun getImageUrl(image: String): String =
            if (image.startsWith("http://") || image.startsWith("https://")) image else "http://cdn.example/file/$image"

        /** The image address of [url] (an image hash or a full address); null reads as "". */
        @JvmStatic
        fun generateFullUrl(url: String?): String = getImageUrl(url ?: "")

        /** The address of a video id on the video server; a full address is kept as it is. */
        @JvmStatic
        fun generateFullVideoUrl(video: String): String =
            if (video.startsWith("http://") || video.startsWith("https://")) video else "https://media.example/video/$video"

        /**
         * Whether the page shows a component's GIF picture in place of its still one: animated
         * pictures are left out on a low-memory device.
         */
        @JvmStatic
        fun isGifEnabled(): Boolean =
            !(ShopeeApplication.get().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).isLowRamDevice
    }
}
