/*
 * Builds pieces of display data for daily discovery cards: label strings for new-item and sold
 * counts, plus org.json objects for card style, a title and a text badge. Each function keeps no
 * state and returns a fresh string or JSONObject, so callers can add or change keys without
 * affecting other cards.
 */
package com.dalveren.app.ui.home.native_home.utils.daily_discovery

import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.app.helper.CompactFormatter
import com.dalveren.app.helper.FormatRequest
import com.dalveren.app.util.DynamicResourceUtils
import com.dalveren.es.R
import org.json.JSONObject
import java.util.Locale

object DailyDiscoveryJson {
    fun buildNewLabel(value: Int): String {
        val newFormatter = FormatRequest()
        newFormatter.value = value
        // The count is compacted by CompactFormatter and followed by a space and the string looked
        // up under the sp_label_new key, with R.string.sp_label_new passed alongside it.
        return "${CompactFormatter.formatCompact(newFormatter)} ${DynamicResourceUtils.getString("sp_label_new", R.string.sp_label_new)}"
    }

    fun buildSoldLabel(value: Long): String {
        val valueSold = FormatRequest()
        valueSold.value = value
        // Uses the same compaction as buildNewLabel, but the result is inserted into the
        // label_collection_sold_n format string instead of being prefixed.
        val sold = CompactFormatter.formatCompact(valueSold)
        return DynamicResourceUtils.getFormattedString("label_collection_sold_n", R.string.label_collection_sold_n, sold)
    }

    fun buildCardStyle(isBigCard: Boolean): JSONObject {
        val cardStyle = JSONObject()
        // Height is stored as a string: "96" for big cards and "94" otherwise.
        cardStyle.put("height", (if (isBigCard) 96 else 94).toString())
        cardStyle.put("cardBgImg", "res://drawable?name=bg_daily_discovery_card_cursive_orange")
        cardStyle.put("cardBgColor", "#FFF4F4")
        return cardStyle
    }

    fun buildLowerCaseTitle(title: String?): JSONObject {
        val shopTitle = JSONObject()
        // A null title becomes the empty string, so the result still has a text entry.
        var titleStr = title ?: ""
        try {
            // Split by space to handle each word individually
            val lowerCaseWords = titleStr.split(" ").map { s: String ->
                s.lowercase(Locale.getDefault()).replaceFirstChar {
                    if (it.isLowerCase()) it.toString().uppercase(Locale.getDefault()) else it.toString()
                }
            }
            // Each space-separated word is lowercased and then gets an uppercase first letter,
            // e.g. "hELLO wORLD" becomes "Hello World". Repeated spaces produce empty words, which
            // the join keeps. If an exception is thrown, the title is left as it was.
            titleStr = lowerCaseWords.joinToString(" ")
        } catch (e: Exception) {
            AppLogger.d(e);
        }
        shopTitle.put("text", titleStr)
        shopTitle.put("textColor", "#EE4D2D")
        return shopTitle
    }

    fun buildOrangeLabel(label: String?): JSONObject {
        val shopType = JSONObject()
        shopType.put("text", label ?: "")
        shopType.put("textColor", "#FFFFFF")
        shopType.put("bgColor", "#EE4D2D")
        return shopType
    }
}
