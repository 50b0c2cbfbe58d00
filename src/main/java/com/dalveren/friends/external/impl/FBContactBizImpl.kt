/*
 * Implements FbFriendApi by forwarding each call unchanged to the FBContactHelper object, so all
 * results and side effects come from that helper and this class keeps no state.
 */
package com.dalveren.friends.external.impl

import com.dalveren.friendcommon.external.decouple_api.FbFriendApi
import com.dalveren.friends.fbcontact.FBContactHelper

class FBContactBizImpl: FbFriendApi {
    override fun deleteFBContacts(ids: List<Int>) {
        FBContactHelper.deleteFBContacts(ids)
    }

    override fun getRedBadgeAmount(withInMonth: Boolean): Int {
        return FBContactHelper.getRedBadgeAmount(withInMonth)
    }

    override fun isAutoAddFbFriendEnabled(): Boolean {
        return FBContactHelper.isAutoAddFbFriendEnabled()
    }

}
