package com.dalveren.pluginaccount.network.http.api;

import com.dalveren.pluginaccount.helper.TypedRequest;
import com.dalveren.pluginaccount.network.http.data.BaseResponse2;
import com.dalveren.pluginaccount.network.http.data.ChangeUsernameRequest;
import com.dalveren.pluginaccount.network.http.data.ChangeUsernameResponse;
import com.dalveren.pluginaccount.network.http.data.NicknameRequest;

/**
 * The API network abstraction used to perform network requests to update
 * the user's profile
 */
public interface ProfileApi {
    /**
     * The username change has its own response type; the nickname change reuses BaseResponse2,
     * whose isSuccess decides the outcome.
     */
    TypedRequest<ChangeUsernameResponse> updateProfile(ChangeUsernameRequest request);

    TypedRequest<BaseResponse2> updateNickname(NicknameRequest request);
}
