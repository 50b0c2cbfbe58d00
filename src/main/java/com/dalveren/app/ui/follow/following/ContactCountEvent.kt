package com.dalveren.app.ui.follow.following

import com.ixtefen.android.appkit.eventbus.EventBusMessage

/**
 * RESPONSE_LOCAL_CONTACT_SUCCESS: the contact list's total count on the server, for the list type
 * named by [listType] (null when the request named none).
 */
class ContactCountEvent(@JvmField val listType: Int?, @JvmField val totalCount: Int) : EventBusMessage()
