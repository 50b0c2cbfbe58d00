package com.dalveren.friendcommon.external.module

/** The user id the server found for a synced account; 0 when it has none. */
data class AccountInfo(val account: String?, val userId: Int)
