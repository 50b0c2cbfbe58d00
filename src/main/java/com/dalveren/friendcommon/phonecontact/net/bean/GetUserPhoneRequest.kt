package com.dalveren.friendcommon.phonecontact.net.bean

/** Whose phone number to read, with the caller's signature for the request. */
data class GetUserPhoneRequest(val signature: String, val userId: Int)
