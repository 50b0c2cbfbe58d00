/*
 * Wraps PhoneContactApi in a shared singleton that runs the get-user-phone request synchronously
 * on the calling thread.
 */
package com.dalveren.friends.phonecontact.net.service

import com.dalveren.friendcommon.base.net.BaseDataResponse
import com.dalveren.friendcommon.phonecontact.net.bean.GetUserPhoneRequest
import com.dalveren.friendcommon.phonecontact.net.bean.GetUserPhoneResponse
import com.dalveren.friends.phonecontact.net.api.PhoneContactApi
import com.dalveren.sz.bizcommon.logger.BizLogger

class PhoneContactService {

    companion object {
        val INSTANCE = PhoneContactService()
    }

    private val contactFriendApi: PhoneContactApi by lazy {
        PhoneContactApi.instance
    }

    fun getUserPhone(request: GetUserPhoneRequest): BaseDataResponse<GetUserPhoneResponse>? {
        // Returns the parsed body, which Retrofit gives as null for non-2xx responses. Any
        // exception, such as a network failure, is logged and also yields null, so callers see
        // both cases as the same null.
        return try {
            contactFriendApi.getUserPhone(
                request.signature,
                request.userId
            ).execute().body()
        } catch (e: Exception) {
            BizLogger.logError(e, "getUserPhone failed")
            null
        }
    }
}
