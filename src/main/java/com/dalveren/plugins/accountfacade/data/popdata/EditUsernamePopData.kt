/*
 * Status and optional username from the edit-username page, serialized with a constant private
 * "page" field that Gson includes.
 */
package com.dalveren.plugins.accountfacade.data.popdata

import com.google.gson.annotations.SerializedName
import com.dalveren.plugins.accountfacade.utils.BaseGsonModel

class EditUsernamePopData(
    @SerializedName("status") val status: String,
    @SerializedName("username") val username: String?
) : BaseGsonModel() {
    @SerializedName("page")
    private val page = "n/PLUGIN_EDIT_USERNAME_PAGE"
}
