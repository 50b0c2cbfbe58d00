/*
 * Gson-mapped response that holds the result of each permission, authorization status codes and a
 * popup tap action code.
 */
package com.dalveren.addon.permissions.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.ProtoBase

data class PermissionResponseData(
    @SerializedName("resultList") private val resultList: List<Boolean?>?,
    @SerializedName("authorizationStatuses") private val authorizationStatuses: List<Int?>?,
    @SerializedName("popupTapAction") private val popupTapAction: Int
) : ProtoBase()
