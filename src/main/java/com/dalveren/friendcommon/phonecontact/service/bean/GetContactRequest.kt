package com.dalveren.friendcommon.phonecontact.service.bean

/** The single contact to look up, by user id. */
data class GetContactRequest(val userId: Int)
