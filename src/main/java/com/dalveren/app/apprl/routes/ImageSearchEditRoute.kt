/*
 * Route for IMAGE_SEARCH_EDIT that reopens the image search preview with an existing bounding box
 * ready for editing. The options are parsed into ImageSearchData and the box is turned into a
 * Rect. The intent carries the image id, URI, scale and hint flag, with uploading switched off.
 * The route also supplies its own request code through getRequestCode.
 */
package com.dalveren.app.apprl.routes

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import com.google.gson.JsonObject
import com.dalveren.app.apm.network.tcp.AppUtil
import com.dalveren.app.apprl.routes.base.BaseActivityRoute
import com.dalveren.app.ui.image.SearchPreviewActivity_
import com.dalveren.app.web.protocol.ImageSearchData
import com.dalveren.navigator.JsonHolder
import com.dalveren.navigator.routing.Route
import com.dalveren.navigator.routing.path.RouteMatcher
import com.dalveren.navigator.routing.path.StringRouteMatcher

class ImageSearchEditRoute : BaseActivityRoute() {

    override fun getActivityClass(): Class<out Activity>? {
        return null
    }

    override fun buildIntent(
        currentActivity: Activity?,
        route: Route?,
        options: JsonObject?,
        isRemote: Boolean
    ): Intent? {
        val gson = JsonHolder.gson
        val imageSearchData = AppUtil.fromJsonOrNull(gson, options, ImageSearchData::class.java)
        if (imageSearchData != null) {
            // boundBox holds left, top, width and height, and it needs at least four entries.
            // Width and height are added to the corner to get right and bottom, so [10, 20, 100,
            // 50] becomes Rect(10, 20, 110, 70).
            val left = imageSearchData.boundBox[0]
            val top = imageSearchData.boundBox[1]
            val right = imageSearchData.boundBox[2] + left
            val bottom = imageSearchData.boundBox[3] + top
            val intent = Intent(currentActivity, SearchPreviewActivity_::class.java)
            intent.putExtra("imageId", imageSearchData.imageId)
            intent.putExtra("boundBox", Rect(left, top, right, bottom))
            intent.putExtra("imageUri", imageSearchData.bigImageUri)
            intent.putExtra("scale", imageSearchData.scale)
            intent.putExtra("doUpload", false)
            intent.putExtra("isFromHint", imageSearchData.isFromHint)
            intent.putExtra("editBoundingBox", true)
            return intent
        }
        return null
    }

    override fun getPath(): RouteMatcher? {
        return StringRouteMatcher("IMAGE_SEARCH_EDIT")
    }

    override fun getRequestCode(): Int {
        return 11028
    }
}
