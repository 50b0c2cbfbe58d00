/*
 * Implements ProfileApi on top of BaseHttpClient. Each method serializes its request object to
 * JSON, targets a fixed path under the base URL and returns an unsent TypedRequest bound to its
 * response class. Callers then run it and parse the result, getting null when the reply cannot be
 * read.
 */
package com.dalveren.pluginaccount.network.http.impl

import com.dalveren.arch.network.NetworkClient
import com.dalveren.core.context.BaseContext
import com.dalveren.pluginaccount.helper.BaseHttpClient
import com.dalveren.pluginaccount.helper.TypedRequest
import com.dalveren.pluginaccount.network.http.api.ProfileApi
import com.dalveren.pluginaccount.network.http.data.BaseResponse2
import com.dalveren.pluginaccount.network.http.data.ChangeUsernameRequest
import com.dalveren.pluginaccount.network.http.data.ChangeUsernameResponse
import com.dalveren.pluginaccount.network.http.data.NicknameRequest

class AccountHttpApi(
    pluginContext: BaseContext,
    networkDataSource: NetworkClient,
    baseUrl: String,
) : BaseHttpClient(pluginContext, networkDataSource, baseUrl), ProfileApi {

    /**
     * Nickname updates use the v2 profile endpoint and are parsed only into the common
     * BaseResponse2 fields.
     */
    override fun updateNickname(request: NicknameRequest): TypedRequest<BaseResponse2> =
        createTypedRequest(
            buildRequest(
                relativePath = "api/v2/user/profile/update", body = request
            ), BaseResponse2::class.java
        )

    /**
     * This goes to the v4 change-username endpoint, not a profile path, and parses into
     * ChangeUsernameResponse so the data object is read as well.
     */
    override fun updateProfile(request: ChangeUsernameRequest): TypedRequest<ChangeUsernameResponse> =
        createTypedRequest(
            buildRequest(
                relativePath = "api/v4/account/management/change_username", body = request
            ), ChangeUsernameResponse::class.java
        )
}
