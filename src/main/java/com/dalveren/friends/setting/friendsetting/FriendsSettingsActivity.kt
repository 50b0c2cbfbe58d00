package com.dalveren.friends.setting.friendsetting

import android.app.Activity
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.Switch
import com.dalveren.es.R
import com.dalveren.friendcommon.phonecontact.net.bean.SetHideFromContactRequest
import com.dalveren.friends.relation.FriendRelationHelper
import com.dalveren.friends.status.FriendStatusHelper
import com.dalveren.sz.bizcommon.concurrent.ConcurrentExecutors

/**
 * The friends settings: whether the user is hidden from the people who have their number (read
 * from and sent to the server) and whether friends who follow each other are shown (kept on the
 * device). Opened with the extras "isShowBlockFriends" and "isFromRn"; the blocked friends list
 * that the first would show is in no file, so no row leads there.
 */
class FriendsSettingsActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val layout = LinearLayout(this)
        layout.orientation = LinearLayout.VERTICAL
        val hideFromContact = Switch(this)
        hideFromContact.setText(R.string.friends_setting_hide_from_contact)
        hideFromContact.isEnabled = false
        val twoWaysFollow = Switch(this)
        twoWaysFollow.setText(R.string.friends_setting_two_ways_follow)
        twoWaysFollow.isChecked = FriendRelationHelper.isTwoWaysFollowFriendsVisible()
        twoWaysFollow.setOnCheckedChangeListener { _, checked ->
            FriendRelationHelper.setTwoWaysFollowFriendsVisible(checked)
        }
        layout.addView(hideFromContact)
        layout.addView(twoWaysFollow)
        setContentView(layout)
        ConcurrentExecutors.execute {
            val hidden = FriendStatusHelper.isHideFromContact()
            runOnUiThread {
                hideFromContact.isChecked = hidden
                hideFromContact.isEnabled = true
                hideFromContact.setOnCheckedChangeListener { _, checked ->
                    ConcurrentExecutors.execute {
                        FriendStatusHelper.setHideFromContact(SetHideFromContactRequest(checked))
                    }
                }
            }
        }
    }
}
