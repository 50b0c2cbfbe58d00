package com.dalveren.react.modules.imageview

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.util.Base64
import com.facebook.common.util.UriUtil
import com.dalveren.core.imageloader.UrlWithHeaders
import com.facebook.react.views.imagehelper.ResourceDrawableIdHelper

class ImageSource(context: Context, source: String?, width: Double, height: Double) {
    val source: String?
    var uri: Uri? = null
    var isResource: Boolean = false
    var pixelCount: Double = 0.0
    var headers: Map<String, String>? = null

    /**
     * Computes the type of image and parses the URI
     *
     * @param context a context
     */
    init {
        this.source = source
        // For example, a 100 x 50 source gives a pixelCount of 5000.
        pixelCount = width * height
        try {
            this.uri = Uri.parse(source)

            // Verify scheme is set, so that relative uri (used by static resources) are not handled.
            if (this.uri!!.getScheme() == null) {
                this.uri = this.resolveResourceUri(context)
            }
        } catch (ex: Exception) {
            // Any parse failure also falls back to resource lookup.
            this.uri = this.resolveResourceUri(context)
        }
    }

    /**
     * Check if the source is provided from a React Resource. In this case, tries to resolve the
     * uri.
     *
     * @param context a context
     * @return a parsed URI from a resource, Uri.EMPTY otherwise
     */
    fun resolveResourceUri(context: Context): Uri {
        // isResource becomes true whenever lookup is attempted, even when it ends in Uri.EMPTY.
        this.isResource = true
        val id: Int = ResourceDrawableIdHelper.getInstance().getResourceDrawableId(context, this.source)

        // Only a positive id is a found drawable. Zero or less yields Uri.EMPTY.
        if (id > 0) {
            return Uri.Builder()
                .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
                .path(context.getPackageName() + "/" + id)
                .build()
        }
        return Uri.EMPTY
    }

    fun getModelData(): Any? {
        val isDataUri: Boolean = "data" == UriUtil.getSchemeOrNull(uri)
        if (isDataUri) {
            /**
             * data can be base64_encoded from javascript, convert it to byte array
             */
            val encodedData: Array<String> =
                uri.toString().split(",").toTypedArray()
            // Only the segment after the first comma, the payload, is decoded.
            return Base64.decode(encodedData.get(1), Base64.NO_WRAP)
        }

        val scheme: String? = uri?.getScheme()
        // Headers are attached only for http or https with a non-empty map. Every other case
        // returns uri unchanged, which can be null.
        if (("https" == scheme || "http" == scheme) && headers != null && !headers!!.isEmpty()) {
            return UrlWithHeaders(uri.toString(), headers)
        }

        return uri
    }
}
