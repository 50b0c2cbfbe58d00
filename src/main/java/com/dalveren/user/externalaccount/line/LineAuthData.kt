/*
 * Carries an external account's tokens and profile fields, each nullable, in a Serializable value.
 */
package com.dalveren.user.externalaccount.line

import java.io.Serializable

data class LineAuthData(
    val accessToken: String?,
    val userId: String?,
    val pictureUrl: String?,
    val displayName: String?,
    val idToken: String?
) : Serializable
