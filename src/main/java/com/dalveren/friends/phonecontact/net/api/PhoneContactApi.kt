/*
 * Declares the Retrofit endpoint that fetches a user's phone by signature and user id, and builds
 * one shared implementation from env's Retrofit instance when the companion is first used.
 */
package com.dalveren.friends.phonecontact.net.api

import com.dalveren.friendcommon.base.net.BaseDataResponse
import com.dalveren.friendcommon.phonecontact.net.bean.GetUserPhoneResponse
import com.dalveren.friends.base.env.env
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface PhoneContactApi {

    @GET("api/v4/friends/get_user_phone")
    fun getUserPhone(
        @Query("signature") signature: String,
        @Query("user_id") userId: Int
    ): Call<BaseDataResponse<GetUserPhoneResponse>>

    companion object {
        val instance: PhoneContactApi =
            env.retrofit().create(PhoneContactApi::class.java)
    }
}
