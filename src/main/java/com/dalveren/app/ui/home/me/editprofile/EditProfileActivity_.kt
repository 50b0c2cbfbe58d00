package com.dalveren.app.ui.home.me.editprofile

import android.os.Bundle
import android.widget.FrameLayout
import com.dalveren.app.ui.base.BaseActivity2
import com.dalveren.es.R

/**
 * A plain stand-in for the edit-profile page, which no file holds (its view, EditProfileView,
 * stays out of the build with its base view): the e-mail password reset started from it comes
 * back here when it ends. It shows the page's title over an empty frame.
 */
class EditProfileActivity_ : BaseActivity2() {
    override fun initContentView(savedInstanceState: Bundle?) {
        title = getString(R.string.sp_edit_profile)
        setContentLayout(FrameLayout(this))
    }
}
