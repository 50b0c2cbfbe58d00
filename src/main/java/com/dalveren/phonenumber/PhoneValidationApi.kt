package com.dalveren.phonenumber

import retrofit2.Call
import retrofit2.http.GET

/** The server's list of valid phone number prefixes (country code and the first digits). */
interface PhoneValidationApi {
    @GET("api/v4/phone_number/get_valid_prefixes")
    fun fetchPrefixes(): Call<PrefixResponse>
}
