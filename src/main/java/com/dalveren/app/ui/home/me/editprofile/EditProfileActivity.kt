package com.dalveren.app.ui.home.me.editprofile

import android.content.Intent
import android.os.Bundle
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.ui.actionbar.ActionBarDelegate
import com.dalveren.app.ui.base.BaseActivity2
import com.dalveren.es.R
import com.dalveren.materialdialogs.NavigationUtil
import com.google.gson.JsonObject

/** The edit profile page (route EDIT_PROFILE_PAGE, `AppRouter.openEditProfile`): the first commit's `EditProfileView`. */
class EditProfileActivity : BaseActivity2() {
    lateinit var profileView: EditProfileView

    override fun configureActionBar(config: ActionBarDelegate.ActionBarConfig?) {
        config?.mode = 1
        config?.titleResId = R.string.sp_edit_profile
    }

    override fun initContentView(savedInstanceState: Bundle?) {
        profileView = EditProfileView(this)
        // Built in code, so its layout comes in here, as the view's generated builder would do.
        profileView.onFinishInflate()
        setContentLayout(profileView)
    }

    /**
     * The user name and bio pages hand their new value back when they close: a new user name
     * becomes the signed-in user's, a new bio the bio row's (no request here sends it).
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val popData = NavigationUtil.paramFrom(data, JsonObject::class.java)
        when (popData?.get("status")?.asString) {
            "USERNAME_CHANGED" -> {
                profileView.user.username = popData.get("username").asString
                ShopeeApplication.get().component.loginStore().userInfoPref.set(profileView.user)
                profileView.userNameItem.setValue(profileView.user.username)
            }
            "BIO_CHANGED" -> {
                profileView.bioText = popData.get("message").asString
                profileView.bioItem.setValue(profileView.bioText)
            }
        }
    }
}
