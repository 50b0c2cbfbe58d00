package com.dalveren.app.ui.follow.following.recommend

import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import com.dalveren.app.ui.actionbar.ActionBarDelegate
import com.dalveren.app.ui.base.BaseActivity2
import com.dalveren.app.util.friends.FriendsManager
import com.dalveren.es.R
import com.dalveren.friendcommon.phonecontact.service.bean.GetContactListRequest
import org.androidannotations.api.BackgroundExecutor

/**
 * The user's friends by where they were found: the "friends_type" extra 2 lists the Facebook
 * friends, any other (the contact friends' 4) the phone-book friends, one name a row ("friend_count"
 * is the count the opener knew). A plain stand-in: the recommendation screen itself is in no file.
 */
class RecommendFriendsActivity_ : BaseActivity2() {

    override fun configureActionBar(config: ActionBarDelegate.ActionBarConfig?) {
        config?.mode = 1
        config?.titleResId = if (isFacebook()) {
            R.string.recommend_friends_facebook_title
        } else {
            R.string.recommend_friends_contact_title
        }
    }

    override fun initContentView(savedInstanceState: Bundle?) {
        val list = ListView(this)
        val adapter = ArrayAdapter<String>(this, android.R.layout.simple_list_item_1)
        list.adapter = adapter
        setContentLayout(list)
        val facebook = isFacebook()
        BackgroundExecutor.execute {
            val names = if (facebook) {
                FriendsManager.getFriendsModule().getFBContactList().map { it.userName ?: "" }
            } else {
                FriendsManager.getContactList2(GetContactListRequest()).map { it.displayName ?: "" }
            }
            runOnUiThread { adapter.addAll(names) }
        }
    }

    private fun isFacebook(): Boolean = intent.getIntExtra("friends_type", 4) == 2
}
