package com.dalveren.addon.socialaccount

/** Answer of [SocialAccountHandler.fetchSocialAccount]: the linked account, or a code and message. */
interface SocialAccountListener {
    fun onSuccess(socialAccountData: SocialAccountData)

    fun onFailure(code: Int, message: String)
}
