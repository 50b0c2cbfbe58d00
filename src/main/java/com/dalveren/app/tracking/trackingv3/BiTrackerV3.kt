package com.dalveren.app.tracking.trackingv3

import com.google.gson.JsonObject
import com.dalveren.app.tracking.trackingv3.model.Info
import com.dalveren.app.tracking.trackingv3.model.TrackingEvent
import com.dalveren.app.tracking.trackingv3.model.UserActionV3
import com.dalveren.app.tracking.trackingv3.model.ViewCommon
import java.util.UUID

/**
 * Sends v3 tracking events (clicks, impressions, actions) for one page: every event carries the
 * page type (and the page section, unless the call names another) given here.
 */
open class BiTrackerV3(val pageType: String, val pageSection: String = "") {

    /**
     * The id of this tracker's session: the page views it sends carry it.
     */
    val sessionId: String = UUID.randomUUID().toString()

    /**
     * Builds an Info for this page with the given target.
     */
    protected fun builder(targetType: String?, pageSection: String? = null, pageType: String? = null): Info.InfoBuilder =
        Info.InfoBuilder.builder()
            .withPageType(pageType ?: this.pageType)
            .withPageSection(pageSection ?: this.pageSection)
            .withTargetType(targetType)

    protected open fun send(info: Info) {
        UserActionV3.create(TrackingEvent(info)).log()
    }

    /**
     * A click on targetType; pageSection and pageType, when given, replace this page's ones.
     */
    @JvmOverloads
    open fun trackClick(
        targetType: String,
        pageSection: String? = null,
        data: JsonObject? = null,
        pageType: String? = null,
        schemaId: String? = null
    ) {
        send(Info.click(builder(targetType, pageSection, pageType).withSchemaId(schemaId), data ?: defaultData))
    }

    open fun trackClick(targetType: String, data: JsonObject?) {
        trackClick(targetType, pageSection = null, data = data)
    }

    /**
     * An impression of the items of impressions, as targetType in pageSection.
     */
    @JvmOverloads
    open fun trackImpression(targetType: String, pageSection: String = "", impressions: List<JsonObject>? = null) {
        send(Info.impression(builder(targetType, pageSection.ifEmpty { null }), impressions))
    }

    open fun trackImpression(builder: Info.InfoBuilder, impressions: List<JsonObject>? = null) {
        if (builder.pageType == null) builder.withPageType(pageType)
        send(Info.impression(builder, impressions))
    }

    open fun trackImpressions(builder: Info.InfoBuilder, impressions: List<JsonObject>?) {
        trackImpression(builder, impressions)
    }

    open fun trackImpressionWithData(builder: Info.InfoBuilder, impressions: List<JsonObject>?) {
        trackImpression(builder, impressions)
    }

    open fun trackSectionImpression(pageSection: String, targetType: String, impressions: List<JsonObject>?) {
        send(Info.impression(builder(targetType, pageSection), impressions))
    }

    /**
     * A named action (operation actionName) of this page with its data.
     */
    @JvmOverloads
    open fun trackAction(actionName: String, data: JsonObject? = null, pageType: String? = null) {
        send(Info.action(actionName, builder(null, null, pageType), data ?: defaultData))
    }

    open fun trackAction(actionName: String, pageSection: String, data: JsonObject?) {
        send(Info.action(actionName, builder(null, pageSection), data ?: defaultData))
    }

    open fun trackAction(actionName: String, builder: Info.InfoBuilder, data: JsonObject?) {
        trackActionWithBuilder(actionName, builder, data ?: defaultData)
    }

    open fun trackActionWithBuilder(actionName: String, builder: Info.InfoBuilder, targetData: JsonObject) {
        if (builder.pageType == null) builder.withPageType(pageType)
        send(Info.action(actionName, builder, targetData))
    }

    open fun trackActionWithTarget(actionName: String, targetType: String, pageSection: String, data: JsonObject?) {
        send(Info.action(actionName, builder(targetType.ifEmpty { null }, pageSection.ifEmpty { null }), data ?: defaultData))
    }

    open fun trackSectionAction(actionName: String, pageSection: String, data: JsonObject?) {
        trackAction(actionName, pageSection, data)
    }

    /** A section action logged under another page type (null keeps this tracker's). */
    open fun trackSectionAction(actionName: String, pageSection: String, data: JsonObject?, pageType: String?) {
        send(Info.action(actionName, builder(null, pageSection.ifEmpty { null }, pageType), data ?: defaultData))
    }

    /**
     * A view of page pageType (section pageSection) with its common view data.
     */
    open fun trackView(pageType: String, viewCommon: ViewCommon, pageSection: String) {
        send(Info.view(builder(null, pageSection, pageType), viewCommon))
    }

    /**
     * A click on targetType in pageSection (empty: none) of page pageType, carrying the data of
     * location.
     */
    open fun trackEvent(targetType: String, pageSection: String, location: TrackingParams, pageType: String) {
        trackClick(targetType, pageSection.ifEmpty { null }, location.data, pageType)
    }

    /** The click that params names, once for each of locations. */
    open fun trackEvents(params: TrackingParams, locations: List<TrackingParams>) {
        for (location in locations) {
            trackEvent(params.targetType.orEmpty(), params.pageSection.orEmpty(), location, params.pageType ?: pageType)
        }
    }

    /** Where a click was made (page, target, section) or the data it carries. */
    class TrackingParams(
        val pageType: String? = null,
        val targetType: String? = null,
        val pageSection: String? = null,
        val data: JsonObject? = null
    ) {
        companion object {
            @JvmStatic
            fun of(pageType: String, targetType: String, pageSection: String) =
                TrackingParams(pageType, targetType, pageSection)

            /** Data {"location": location}. */
            @JvmStatic
            fun ofLocation(location: Int) =
                TrackingParams(data = JsonObject().apply { addProperty("location", location) })
        }
    }

    companion object {
        /**
         * The data sent when a call has none.
         */
        @JvmField
        val defaultData = JsonObject()

        /** The feed page's clicks: no location data. */
        @JvmField
        val FEED = TrackingParams()
    }
}
