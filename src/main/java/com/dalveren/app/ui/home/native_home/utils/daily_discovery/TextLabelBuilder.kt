/*
 * Creates text and image label JSON objects for daily discovery items and checks flash sale status
 * in item JSON. Every text label gets the same padding and text size. Whether it gets a border
 * depends on whether a background image URL is given.
 */
package com.dalveren.app.ui.home.native_home.utils.daily_discovery

import org.json.JSONObject

object TextLabelBuilder {

    fun buildTextLabel(
        text: String,
        textColor: String = "#EE4D2D",
        imgUrl: String = "",
        bgColor: String? = "transparent"
    ): JSONObject {
        val textLabel = JSONObject()
        textLabel.put("type", "dd_label_text")
        val shopLabelStyle = JSONObject()
        shopLabelStyle.put("paddingTop", "2")
        shopLabelStyle.put("paddingBottom", "2")
        shopLabelStyle.put("paddingLeft", "4")
        shopLabelStyle.put("paddingRight", "4")
        textLabel.put("style", shopLabelStyle)
        textLabel.put("text", text)
        textLabel.put("textColor", textColor)
        textLabel.put("textSize", "10")
        // Passing a null bgColor to org.json put removes the key, so the label then has no bgColor
        // entry.
        textLabel.put("bgColor", bgColor)

        // A background image takes the place of the border. Without an image, the border is drawn
        // in the text color.
        if (imgUrl.isNotEmpty()) {
            textLabel.put("bgImgUrl", imgUrl)
        } else {
            textLabel.put("borderColor", textColor)
            textLabel.put("borderRadius", "1")
            textLabel.put("borderWidth", "0.5")
        }
        return textLabel
    }

    fun buildSizedImageLabel(imgUrl: String?, width: Int, height: Int): JSONObject {
        val imgLabel = JSONObject()
        imgLabel.put("type", "dd_label_img")
        imgLabel.put("imageUrl", imgUrl)
        // Positive sizes are stored as plain numbers with no unit string, unlike buildImageLabel
        // in ImageLabelBuilder.
        imgLabel.put("imageWidth", if (width > 0) width else "wrap_content")
        imgLabel.put("imageHeight", if (height > 0) height else "wrap_content")
        return imgLabel
    }

    fun isOnFlashSale(itemData: JSONObject): Boolean {
        // Both the flag and a positive stock are required, so a flagged item with a stock of 0
        // returns false.
        return itemData.optBoolean("is_on_flash_sale", false) && itemData.optInt("flash_sale_stock", 0) > 0
    }
}
