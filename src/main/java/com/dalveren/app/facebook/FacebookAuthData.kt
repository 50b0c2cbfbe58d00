package com.dalveren.app.facebook

import java.io.Serializable

/** A Facebook sign-in result: the access token the Facebook login request sends. */
data class FacebookAuthData(val accessToken: String) : Serializable
