package com.dalveren.friends.friends

import com.dalveren.friends.base.sp.Preference
import com.dalveren.friends.fbcontact.db.bean.FBContact
import com.dalveren.friends.fbcontact.db.store.FacebookStore
import com.dalveren.friends.fbcontact.service.FacebookModule

/**
 * The friends module's social network friends, over the store; the guide's red dot shows until
 * the user has social network friends here.
 */
class FacebookModuleImpl : FacebookModule {
    private val store get() = FacebookStore.getInstance()
    private var fbGuideSeen: Boolean by Preference("fb_guide_seen", false, userRelated = true)

    override fun isRedDotVisibleForFBGuide(): Boolean = !fbGuideSeen && store.getFBContactIds().isEmpty()

    override fun getFBContactIds(): List<Int> = store.getFBContactIds()

    override fun getFBContact(id: Long): FBContact? = store.getFBContact(id)

    override fun getFBContactList(ids: List<Int>?): List<FBContact> =
        if (ids == null) store.getFBContactList() else store.getFBContactList(ids)

    override fun deleteFBContacts(ids: List<Int>) {
        store.deleteFBContacts(ids)
    }

    override fun clearFBContacts() {
        store.clearFBContacts()
    }

    override fun getFBContactList(): List<FBContact> = store.getFBContactList()
}
