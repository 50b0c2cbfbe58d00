/*
 * Builds image label JSON objects of type dd_label_img and reads seller flags from item JSON.
 * buildFromImageFlag reads an image name and size from a flag object, maps the name through
 * MappingRules.getImageUrl and passes the result to buildImageLabel.
 */
package com.dalveren.app.ui.home.native_home.utils.daily_discovery

import com.dalveren.app.ui.home.native_home.MappingRules
import org.json.JSONObject

object ImageLabelBuilder {

    fun buildImageLabel(
        imageUrl: String?, width: Int = 0, height: Int = 0, isRtl: Boolean = false
    ): JSONObject {
        val imgLabelObj = JSONObject()
        imgLabelObj.put("type", "dd_label_img")
        imgLabelObj.put("imageUrl", imageUrl)
        val unit = if (isRtl) "rp" else ""
        // Positive sizes get the "rp" suffix only when isRtl is set, e.g. width 40 gives "40rp"
        // with isRtl and "40" without it. Zero or negative sizes give "wrap_content".
        val finalW = if (width > 0) "$width$unit" else "wrap_content"
        val finalH = if (height > 0) "$height$unit" else "wrap_content"
        imgLabelObj.put("imageWidth", finalW)
        imgLabelObj.put("imageHeight", finalH)
        return imgLabelObj
    }

    /**
     * Builds an image label from displayed_image and optional width/height.
     */
    fun buildFromImageFlag(imageFlag: JSONObject, isRtl: Boolean): JSONObject {
        val displayedImage = imageFlag.optString("displayed_image", "")
        // optInt yields 0 for a missing or non-numeric key, and buildImageLabel turns 0 into
        // wrap_content.
        val imgWidth = imageFlag.optInt("displayed_image_width")
        val imgHeight = imageFlag.optInt("displayed_image_height")
        return buildImageLabel(MappingRules.getImageUrl(displayedImage), imgWidth, imgHeight, isRtl)
    }

    /**
     * Whether the item comes from an official shop.
     */
    fun isOfficialShop(itemData: JSONObject): Boolean {
        return itemData.optBoolean("is_official_shop", false)
    }

    /**
     * is_preferred_plus_seller && !is_official_shop
     */
    fun isPreferredPlusSeller(itemData: JSONObject): Boolean {
        // An item flagged as both official and preferred plus counts only as official, so this
        // check and isOfficialShop never both return true.
        return itemData.optBoolean("is_preferred_plus_seller", false) && !isOfficialShop(
            itemData
        )
    }
}
