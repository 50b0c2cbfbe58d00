package com.dalveren.app.domain.interactor

import com.dalveren.app.util.EventBus
import com.dalveren.app.util.friends.FriendsManager

/**
 * Looks up how the chat partner [userId] stands to the signed-in user among phone contacts.
 * [relationInfo] holds the last relation found; null before a lookup or when the partner is no
 * contact.
 */
class PhoneContactRelationInteractor(eventBus: EventBus) : BaseInteractor(eventBus) {

    /** The contact relation of one user; [status] is the relation type the banner tracks. */
    class RelationInfo(val userId: Int, val status: Int)

    var userId: Int? = null

    @Volatile
    var relationInfo: RelationInfo? = null

    override fun getName() = "PhoneContactRelationInteractor"

    override fun execute() {
        val id = userId ?: return
        relationInfo = FriendsManager.getContact2(id)?.let { RelationInfo(it.userId, it.relationType) }
    }
}
