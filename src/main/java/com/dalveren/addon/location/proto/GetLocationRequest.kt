/*
 * Gson-mapped request carrying an optional, nullable hint about missing location services.
 */
package com.dalveren.addon.location.proto

import com.google.gson.annotations.SerializedName

internal data class GetLocationRequest(
    @SerializedName("noLocationServiceHint")
    var noLocationServiceHint: Boolean?
)
