package com.dalveren.addon.socialaccount

/** A social account linked to the signed-in user: its account name, and what else is known of it. */
data class SocialAccountData(
    val account: String,
    val name: String?,
    val avatar: String?
)
