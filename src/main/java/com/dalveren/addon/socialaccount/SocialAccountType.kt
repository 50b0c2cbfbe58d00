package com.dalveren.addon.socialaccount

/** The kinds of social account a [SocialAccountHandler] is asked for. */
enum class SocialAccountType {
    GOOGLE
}
