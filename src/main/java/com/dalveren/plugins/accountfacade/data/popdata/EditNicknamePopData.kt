/*
 * Status and optional new nickname from the edit-nickname page; toJsonObject also emits the
 * constant private page string under "page".
 */
package com.dalveren.plugins.accountfacade.data.popdata

import com.google.gson.annotations.SerializedName
import com.dalveren.plugins.accountfacade.utils.BaseGsonModel

class EditNicknamePopData(
    @SerializedName("status") val status: String,
    @SerializedName("newNickname") val newNickname: String?
) : BaseGsonModel() {
    @SerializedName("page")
    private val page = "n/PLUGIN_EDIT_PROFILE_NICKNAME_PAGE"
}
