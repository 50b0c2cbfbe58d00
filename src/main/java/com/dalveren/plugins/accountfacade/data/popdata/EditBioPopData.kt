/*
 * Edit-bio page result as JSON: status, optional message and method, plus a constant private field
 * that Gson still serializes under "page".
 */
package com.dalveren.plugins.accountfacade.data.popdata

import com.google.gson.annotations.SerializedName
import com.dalveren.plugins.accountfacade.utils.BaseGsonModel

class EditBioPopData(
    @SerializedName("status") val status: String,
    @SerializedName("message") val message: String?,
    @SerializedName("method") val method: String
) : BaseGsonModel() {
    @SerializedName("page")
    private val page = "n/PLUGIN_EDIT_BIO_PAGE"
}
