package com.dalveren.friends.fbcontact.db.bean

/** A friend from the user's social network account who also has an account here. */
data class FBContact(
    val userId: Int,
    val userName: String?,
    val isMask: Boolean?,
    val portrait: String?,
    val isSeller: Boolean?
)
