/*
 * Declares account, block-list, follow and profile endpoints for Retrofit. The paths mix two
 * forms: check_username and change_username start with a slash and resolve from the host root,
 * while the others resolve under the base URL's path. getUserAccessToken returns an RxJava
 * Observable, so it needs an RxJava call adapter on the Retrofit instance. changeUsername takes
 * its request and response types from the pluginaccount package.
 */
package com.dalveren.app.network.http.api;

import com.dalveren.app.network.http.data.BaseResponse;
import com.dalveren.app.network.http.data.user.BlockUserRequest;
import com.dalveren.app.network.http.data.user.BlockUserResponse;
import com.dalveren.pluginaccount.network.http.data.ChangeUsernameRequest;
import com.dalveren.pluginaccount.network.http.data.ChangeUsernameResponse;
import com.dalveren.app.network.http.data.user.CheckUsernameRequest;
import com.dalveren.app.network.http.data.user.CheckUsernameResponse;
import com.dalveren.app.network.http.data.user.GetBlockUserListResponse;
import com.dalveren.app.network.http.data.user.UpdateUserProfileRequest;
import com.dalveren.app.network.http.data.user.UserAccessTokenRequest;
import com.dalveren.app.network.http.data.user.UserAccessTokenResponse;
import com.dalveren.app.network.request.FollowAllRequest;
import com.dalveren.app.network.request.FollowPageRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface UserAccountApi2 {

    /**
     * Takes the user package's BlockUserRequest, not the chat one used by ChatApi.blockUser, and
     * returns a typed BlockUserResponse instead of BaseResponse.
     */
    @POST("api/v4/account/block_user")
    Call<BlockUserResponse> blockUser(@Body BlockUserRequest request);

    /**
     * Unlike the Call-returning methods here, this sends a new request on each subscription to the
     * Observable.
     */
    @POST("api/v2/user/access_token/get/")
    io.reactivex.Observable<UserAccessTokenResponse> getUserAccessToken(@Body UserAccessTokenRequest request);

    @GET("api/v4/account/get_block_user_list")
    Call<GetBlockUserListResponse> getBlockUserList();

    // Follow Users
    @POST("api/v4/account/follow_all_contacts")
    Call<BaseResponse> followAllContacts(@Body FollowAllRequest request);

    // Update User Profile
    @POST("api/v2/user/profile/update")
    Call<BaseResponse> updateUserProfile(@Body UpdateUserProfileRequest request);

    // Follow Page
    @POST("api/v4/pages/follow")
    Call<BaseResponse> followPage(@Body FollowPageRequest request);

    @POST("/api/v4/account/management/check_username")
    Call<CheckUsernameResponse> checkUsername(@Body CheckUsernameRequest request);

    @POST("/api/v4/account/management/change_username")
    Call<ChangeUsernameResponse> changeUsername(@Body ChangeUsernameRequest request);
}
