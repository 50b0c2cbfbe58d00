/*
 * Runs the Sign in with Apple page inside the app. injectComponent builds the Dagger
 * AppleComponent, and initContentView then builds AppleAuthView and points it at the authorize URL
 * made from the client id resource and the redirect constant. The view's JavaScript bridge later
 * sets this activity's result and finishes it, and parseResult decodes that result.
 */
package com.dalveren.app.ui.auth2.apple

import android.os.Bundle
import com.ixtefen.android.appkit.tools.AppTools
import com.dalveren.app.activity.ActivityModule
import com.dalveren.app.appuser.AppUserComponent
import com.dalveren.app.ui.actionbar.ActionBarDelegate
import com.dalveren.app.ui.base.BaseActivity2
import com.dalveren.app.util.CommonConst
import com.dalveren.app.util.HasComponent
import com.dalveren.es.R

open class AppleAuthActivity : BaseActivity2(), HasComponent<Any> {
    lateinit var mComponent: AppleComponent

    override fun initContentView(savedInstanceState: Bundle?) {
        // AppleAuthView's init casts this activity's component to AppleComponent, so mComponent
        // must already be set by injectComponent() when the view is built.
        contentView = AppleAuthView_.build(this).apply {
            setContentLayout(this)
        }
        contentView.setUrl(authUrl)
    }

    override fun injectComponent(component: AppUserComponent) {
        mComponent = DaggerAppleComponent.builder()
            .activityModule(ActivityModule(this))
            .appUserComponent(component)
            .build()
        mComponent.inject(this)
    }

    override fun component(): Any = mComponent

    override fun isAuthScreen(): Boolean = true

    /**
     * Asks for both an identity token and an authorization code, returned as a form post, with
     * name and email scopes. Spaces are percent-encoded as %20 by hand, while the client id and
     * redirect URL are inserted exactly as given, without encoding.
     */
    val authUrl = "https://appleid.apple.com/auth/authorize" +
            "?client_id=${AppTools.getString(R.string.apple_client_id)}" +
            "&redirect_uri=${CommonConst.APPLE_REDIRECT_URL}" +
            "&response_type=id_token%20code" +
            "&response_mode=form_post" +
            "&scope=name%20email" +
            "&state=User%20authentication%20request"

    override fun configureActionBar(builder: ActionBarDelegate.ActionBarConfig) {
        builder.setMode(1)
        builder.titleResId = R.string.sp_label_login_apple_full
        builder.style = 0
    }

    /**
     * Assigned only in initContentView, so reading it any earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var contentView: AppleAuthView
}
