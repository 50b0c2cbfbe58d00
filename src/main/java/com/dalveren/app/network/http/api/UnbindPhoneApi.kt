package com.dalveren.app.network.http.api

import com.dalveren.app.network.http.data.BaseResponse
import com.dalveren.app.network.http.data.unbindphone.CheckUnbindPhoneByVcodeRequest
import com.dalveren.app.network.http.data.unbindphone.UnbindPhoneByVcodeRequest
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Api interface for unbinding the account's phone number with a verification code.
 */
interface UnbindPhoneApi {
    @POST("api/v4/account/check_unbind_phone_by_vcode")
    fun checkUnbindPhoneByVcode(@Body request: CheckUnbindPhoneByVcodeRequest): Call<BaseResponse>

    @POST("api/v4/account/unbind_phone_by_vcode")
    fun unbindPhoneByVcode(@Body request: UnbindPhoneByVcodeRequest): Call<BaseResponse>
}
