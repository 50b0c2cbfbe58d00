package com.dalveren.friendcommon

/** The outcome of a friend operation (delete, block) asked for through the open API. */
interface FriendOperationCallback {
    fun onSuccess()

    fun onFailed(errorMsg: String)
}
