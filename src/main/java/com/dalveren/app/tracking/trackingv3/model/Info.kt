package com.dalveren.app.tracking.trackingv3.model

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * The info block of a v3 tracking event: what was done (operation), where (page type and
 * section), on what (target type) and the event's own data.
 */
class Info(
    @SerializedName("operation") val operation: String?,
    @SerializedName("page_type") val pageType: String?,
    @SerializedName("page_section") val pageSection: String?,
    @SerializedName("target_type") val targetType: String?,
    @SerializedName("schema_id") val schemaId: String?,
    @SerializedName("data") val data: JsonElement?
) {

    /**
     * Collects the fields of one event; build() copies them into an Info.
     */
    class InfoBuilder @JvmOverloads constructor(
        var pageType: String? = null,
        var targetType: String? = null
    ) {
        var operation: String? = null
        var pageSection: String? = null
        var schemaId: String? = null
        var data: Any? = null

        fun withPageType(pageType: String?): InfoBuilder = apply { this.pageType = pageType }

        fun withPageSection(pageSection: String?): InfoBuilder = apply { this.pageSection = pageSection }

        fun withTargetType(targetType: String?): InfoBuilder = apply { this.targetType = targetType }

        fun withOperation(operation: String?): InfoBuilder = apply { this.operation = operation }

        fun withSchemaId(schemaId: String?): InfoBuilder = apply { this.schemaId = schemaId }

        /**
         * A JsonElement is kept as it is; any other object is turned into JSON with Gson.
         */
        fun withData(data: Any?): InfoBuilder = apply { this.data = data }

        fun build(): Info {
            val json: JsonElement? = when (val value = data) {
                null -> null
                is JsonElement -> value
                else -> GSON.toJsonTree(value)
            }
            return Info(operation, pageType, pageSection, targetType, schemaId, json)
        }

        companion object {
            @JvmStatic
            fun builder(): InfoBuilder = InfoBuilder()
        }
    }

    companion object {
        private val GSON = com.google.gson.Gson()

        /**
         * A click on the builder's target, with its data.
         */
        @JvmStatic
        fun click(builder: InfoBuilder, data: JsonObject?): Info =
            builder.withOperation("click").withData(data).build()

        /**
         * An impression of the builder's target; each object of the list is one viewed item.
         */
        @JvmStatic
        fun impression(builder: InfoBuilder, impressions: List<JsonObject>?): Info =
            builder.withOperation("impression").withData(ImpressionData(impressions ?: emptyList())).build()

        /**
         * A named action on the builder's target, with its data.
         */
        @JvmStatic
        fun action(actionName: String, builder: InfoBuilder, data: JsonObject?): Info =
            builder.withOperation(actionName).withData(data).build()

        /**
         * A view of the builder's page, with the view's common data.
         */
        @JvmStatic
        fun view(builder: InfoBuilder, viewCommon: ViewCommon): Info =
            builder.withOperation("view").withData(viewCommon).build()

        internal fun toArray(list: List<JsonObject>): JsonArray = JsonArray().apply { list.forEach { add(it) } }
    }
}
