package com.dalveren.app.apprl.routes

import com.dalveren.app.apprl.routes.base.CommonRouteBase
import com.dalveren.app.ui.home.me.editprofile.EditProfileActivity
import com.dalveren.navigator.routing.path.RouteMatcher
import com.dalveren.navigator.routing.path.StringRouteMatcher

/** The edit profile page, which `AppRouter.openEditProfile` and the `editProfile` link open. */
class EditProfileRoute : CommonRouteBase() {
    override fun getPath(): RouteMatcher = StringRouteMatcher("EDIT_PROFILE_PAGE")

    override fun getActivityClass() = EditProfileActivity::class.java
}
