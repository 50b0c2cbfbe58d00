package com.dalveren.app.ui.home.me.editprofile

import android.os.Bundle
import com.dalveren.app.ui.actionbar.ActionBarDelegate
import com.dalveren.app.ui.base.BaseActivity2
import com.dalveren.es.R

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
}
