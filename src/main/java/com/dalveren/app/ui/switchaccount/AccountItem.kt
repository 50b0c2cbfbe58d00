package com.dalveren.app.ui.switchaccount

/**
 * A row of the account list: a stored account, or a header above a group of them.
 */
sealed class AccountItem

/**
 * A stored account; isCurrentUser marks the one signed in now.
 */
data class UserAccountItem(
    val userId: Int,
    val username: String,
    val avatarId: String?,
    val isCurrentUser: Boolean
) : AccountItem()

data class SectionHeaderItem(val title: String) : AccountItem()
