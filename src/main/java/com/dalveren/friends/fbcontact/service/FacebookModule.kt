package com.dalveren.friends.fbcontact.service

import com.dalveren.friends.fbcontact.db.bean.FBContact

/** The user's social network friends who have accounts here. */
interface FacebookModule {
    fun isRedDotVisibleForFBGuide(): Boolean

    fun getFBContactIds(): List<Int>

    fun getFBContact(id: Long): FBContact?

    fun getFBContactList(ids: List<Int>?): List<FBContact>

    fun deleteFBContacts(ids: List<Int>)

    fun clearFBContacts()

    fun getFBContactList(): List<FBContact>
}
