/*
 * Profile-update body for Gson: each field defaults to null, so a caller sets only the fields it
 * changes, and Gson by default leaves null fields out of the JSON.
 */
package com.dalveren.app.network.http.data.user

import com.google.gson.annotations.SerializedName

class UpdateUserProfileRequest(
        @SerializedName("portrait")
        val portrait: String? = null,
        @SerializedName("gender")
        val gender: Int? = null,
        @SerializedName("birth_timestamp")
        val birthTimestamp: Int? = null,
        @SerializedName("display_name")
        val displayName: String? = null,
        @SerializedName("nickname")
        val nickname: String? = null,
        @SerializedName("not_new_user")
        val isNotNewUser: Boolean? = null,
        @SerializedName("shopid")
        val shopId: Int? = null,
        @SerializedName("userid")
        val userId: Int? = null,
        @SerializedName("username")
        val username: String? = null,
        @SerializedName("adult_consent")
        val adultConsent: Int? = null
) {
    /**
     * Integer codes for the gender field, where NOT_SET is 0.
     */
    object Gender {
        const val NOT_SET = 0
        const val MALE = 1
        const val FEMALE = 2
    }
}
