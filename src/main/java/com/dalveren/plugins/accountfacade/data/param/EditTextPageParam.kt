package com.dalveren.plugins.accountfacade.data.param

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.dalveren.plugins.accountfacade.utils.BaseGsonModel

/**
 * What a text edit page (the bio page) opens with: the text, its limits and the page's title; the
 * page hands [method] back with the edited text. The pages read `text` and `method`; the other
 * names are chosen here.
 */
class EditTextPageParam(
    @SerializedName("text") val text: String,
    @SerializedName("hint") val hint: String?,
    @SerializedName("placeholder") val placeholder: String?,
    @SerializedName("errorPlurals") val errorPlurals: Int,
    @SerializedName("maxLength") val maxLength: Int,
    @SerializedName("minLength") val minLength: Int,
    @SerializedName("title") val title: Int,
    @SerializedName("singleLine") val singleLine: Boolean,
    @SerializedName("required") val required: Boolean,
    @SerializedName("method") val method: String
) : BaseGsonModel() {
    fun toJson(): JsonObject = toJsonObject()
}
