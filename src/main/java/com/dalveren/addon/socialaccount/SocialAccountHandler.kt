package com.dalveren.addon.socialaccount

/**
 * What the host app tells about the signed-in user's social accounts: the linked account of a
 * type, and the error shown when another Google account than the linked one is picked.
 */
interface SocialAccountHandler {
    fun getSameGoogleAccountError(socialAccountData: SocialAccountData): String

    fun fetchSocialAccount(accountType: SocialAccountType, listener: SocialAccountListener)
}
