/*
 * Passes the Facebook login outcome to the presenter: success fetches the Facebook friend list, an
 * error posts a login failure, and a cancel posts nothing.
 */
package com.dalveren.app.ui.follow.following.recommend.permissions

import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginResult

class FacebookLoginCallback(
    val presenter: RecommendPermissionsPresenter
) : FacebookCallback<LoginResult> {
    override fun onSuccess(loginResult: LoginResult) {
        presenter.postEvent("FETCH_FB_FRIEND_LIST")
    }

    override fun onCancel() {
    }

    override fun onError(exception: FacebookException) {
        presenter.postEvent("FRIENDS_FACEBOOK_LOGIN_FAIL")
    }

}
