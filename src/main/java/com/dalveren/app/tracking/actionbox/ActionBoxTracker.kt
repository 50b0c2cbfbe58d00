package com.dalveren.app.tracking.actionbox

import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.dalveren.app.tracking.impression.RecyclerViewImpressionObserver2
import com.dalveren.app.tracking.trackingv3.BiTrackerV3
import com.dalveren.app.ui.actionbox2.notifolder.NotiFolderManager

/**
 * Tracking of the notification box: its folders are named by their tracking names, and each
 * event says which box (folder type) and which group it happened in.
 */
object ActionBoxTracker {

    /** The tracking name of a folder category; an unknown category is sent as its number. */
    @JvmStatic
    fun categoryTypeName(category: Int): String =
        NotiFolderManager.findByType(category)?.trackingName ?: category.toString()

    @JvmStatic
    fun getPageSection(boxType: Int): String = categoryTypeName(boxType)

    @JvmStatic
    fun getPageParams(tracker: BiTrackerV3): String = tracker.pageType

    /** Adds the box's type name and, when it is one, the group id (-1: none) to the data. */
    @JvmStatic
    fun appendBoxInfo(data: JsonObject, boxType: Int, groupId: Long) {
        data.addProperty("type", categoryTypeName(boxType))
        if (groupId != -1L) {
            data.addProperty("group_id", groupId)
        }
    }

    @JvmStatic
    fun trackPageView(tracker: BiTrackerV3, boxType: Int) {
        val data = JsonObject()
        appendBoxInfo(data, boxType, -1)
        tracker.trackAction("view", getPageSection(boxType), data)
    }

    /** A click on the tab of a folder. */
    @JvmStatic
    fun trackTabClick(tracker: BiTrackerV3, folderType: Int) {
        val data = JsonObject()
        appendBoxInfo(data, folderType, -1)
        tracker.trackClick("tab", data)
    }

    /**
     * Watches a box's list: the rows seen are sent as impressions of the box's section, each with
     * the box's type and, when it is one, the group id (-1: none).
     */
    @JvmStatic
    fun createImpressionObserver(
        recyclerView: RecyclerView,
        tracker: BiTrackerV3,
        boxType: Int,
        groupId: Long
    ): RecyclerViewImpressionObserver2 = RecyclerViewImpressionObserver2(recyclerView) { records ->
        val viewed = records.map { record ->
            val data = record.deepCopy()
            appendBoxInfo(data, boxType, groupId)
            data
        }
        tracker.trackImpression("action_required", getPageSection(boxType), viewed)
    }
}
