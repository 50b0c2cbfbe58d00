package com.dalveren.app.google

import java.io.Serializable

/** A Google account the user signed in with: what the Google login request sends for it. */
data class GoogleAccount(
    val identityToken: String,
    val email: String,
    val displayName: String,
    val photoUrl: String
) : Serializable
