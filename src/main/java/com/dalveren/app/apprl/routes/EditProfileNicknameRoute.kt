/*
 * Opens the bio editing activity in nickname mode for the EDIT_PROFILE_NICKNAME path. buildIntent
 * combines the current nickname with a showSuccessToast flag from params into a BioExtraData
 * extra. It tags the intent with BioType.NICKNAME under the bioType key, and getActivityClass
 * names the same activity.
 */
package com.dalveren.app.apprl.routes

import android.app.Activity
import android.content.Intent
import com.google.gson.JsonObject
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.apprl.routes.base.CommonRouteBase
import com.dalveren.app.ui.home.me.editprofile.biov2.EditProfileBioActivityV2_
import com.dalveren.app.ui.home.me.editprofile.biov2.data.BioExtraData
import com.dalveren.app.ui.home.me.editprofile.biov2.type.BioType
import com.dalveren.navigator.routing.Route
import com.dalveren.navigator.routing.path.RouteMatcher
import com.dalveren.navigator.routing.path.StringRouteMatcher

class EditProfileNicknameRoute : CommonRouteBase() {
    override fun getPath(): RouteMatcher = StringRouteMatcher("EDIT_PROFILE_NICKNAME")

    override fun getActivityClass(): Class<out Activity> {
        return EditProfileBioActivityV2_::class.java
    }

    override fun buildIntent(
        activity: Activity?,
        route: Route?,
        params: JsonObject?,
        isClearTop: Boolean
    ): Intent? {

        // The nickname comes from the signed-in user's info when the intent is built, not from params.
        val component = ShopeeApplication.get().component
        val nickname = component.userInfo().nickname
        // The flag defaults to true when params is null or has no showSuccessToast key, so only a
        // value present in params can turn it off.
        val showSuccessToast = params
            ?.get("showSuccessToast")
            ?.asBoolean ?: true
        val extra = BioExtraData(nickname, showSuccessToast)

        return Intent(activity, EditProfileBioActivityV2_::class.java).apply {
                putExtra("bioType", BioType.NICKNAME)
                putExtra("extraData", extra)
        }
    }
}
