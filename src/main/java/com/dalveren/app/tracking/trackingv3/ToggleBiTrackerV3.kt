/*
 * Wraps a BiTrackerV3 and forwards each overridden call to it with its arguments unchanged, but
 * only while enabled is true. Otherwise the call is dropped with no error. The superclass is built
 * with the wrapped tracker's appId and trackerSource, so this object's own base state carries the
 * same identity. enabled is a val fixed at construction, so switching tracking on or off means
 * building a new wrapper. Any BiTrackerV3 method not overridden here runs on this object's own
 * base state instead of the wrapped tracker, and ignores enabled.
 */
package com.dalveren.app.tracking.trackingv3

import com.google.gson.JsonObject
import com.dalveren.app.tracking.trackingv3.model.Info
import com.dalveren.app.tracking.trackingv3.model.ViewCommon

/**
 * Forwards tracking calls to the wrapped tracker only while enabled.
 */
class ToggleBiTrackerV3(val biTrackerV3: BiTrackerV3, val enabled: Boolean) : BiTrackerV3(biTrackerV3.appId, biTrackerV3.trackerSource) {
    override fun trackAction(actionName: String, targetData: JsonObject) {
        if (enabled) {
            biTrackerV3.trackAction(actionName, targetData)
        }
    }

    /**
     * The builder is passed unbuilt, so the wrapped tracker decides how it is completed.
     */
    override fun trackActionWithBuilder(actionName: String, builder: Info.InfoBuilder, targetData: JsonObject) {
        if (enabled) {
            biTrackerV3.trackActionWithBuilder(actionName, builder, targetData)
        }
    }

    override fun trackPage(pageType: String, actionName: String, targetData: JsonObject) {
        if (enabled) {
            biTrackerV3.trackPage(pageType, actionName, targetData)
        }
    }

    override fun trackTarget(
        actionName: String,
        targetType: String,
        pageSection: String,
        targetData: JsonObject
    ) {
        if (enabled) {
            biTrackerV3.trackTarget(actionName, targetType, pageSection, targetData)
        }
    }

    override fun trackTargetType(targetType: String, targetData: JsonObject) {
        if (enabled) {
            biTrackerV3.trackTargetType(targetType, targetData)
        }
    }

    /**
     * Argument order differs from trackTarget: pageType comes last here and is forwarded in that
     * same position.
     */
    override fun trackTargetPage(targetType: String, pageSection: String, targetData: JsonObject, pageType: String) {
        if (enabled) {
            biTrackerV3.trackTargetPage(targetType, pageSection, targetData, pageType)
        }
    }

    override fun trackTargetSchema(
        targetType: String,
        pageSection: String,
        targetData: JsonObject,
        pageType: String,
        schema: String
    ) {
        if (enabled) {
            biTrackerV3.trackTargetSchema(targetType, pageSection, targetData, pageType, schema)
        }
    }

    override fun trackBuilder(infoBuilder: Info.InfoBuilder) {
        if (enabled) {
            biTrackerV3.trackBuilder(infoBuilder)
        }
    }

    /**
     * A null dataList is forwarded as-is, and handling it is left to the wrapped tracker.
     */
    override fun trackBuilderList(infoBuilder: Info.InfoBuilder, dataList: List<JsonObject>?) {
        if (enabled) {
            biTrackerV3.trackBuilderList(infoBuilder, dataList)
        }
    }

    override fun trackPageTarget(pageType: String, targetType: String) {
        if (enabled) {
            biTrackerV3.trackPageTarget(pageType, targetType)
        }
    }

    override fun trackTargetList(
        targetType: String,
        pageSection: String,
        dataList: List<JsonObject>?
    ) {
        if (enabled) {
            biTrackerV3.trackTargetList(targetType, pageSection, dataList)
        }
    }

    /**
     * targetData may be null and is passed through without a default.
     */
    override fun trackView(viewCommon: ViewCommon, targetData: JsonObject?) {
        if (enabled) {
            biTrackerV3.trackView(viewCommon, targetData)
        }
    }

    /**
     * Like the other methods, a disabled wrapper drops this page view, so nothing reaches the
     * wrapped tracker.
     */
    override fun trackPageView(pageType: String, viewCommon: ViewCommon, targetData: JsonObject?) {
        if (enabled) {
            biTrackerV3.trackPageView(pageType, viewCommon, targetData)
        }
    }
}
