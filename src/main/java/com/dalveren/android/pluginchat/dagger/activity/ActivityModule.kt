package com.dalveren.android.pluginchat.dagger.activity

import android.app.Activity
import com.dalveren.android.pluginchat.ui.base.BaseActivity2
import com.dalveren.android.pluginchat.ui.base.ViewScope
import com.dalveren.android.pluginchat.ui.common.ActionBar
import com.dalveren.android.pluginchat.ui.common.LoadingView
import com.dalveren.sdk.ui.DrawShadowFrameLayout

/**
 * What one chat plug-in screen hands its views: the activity, and the screen's action bar, loading
 * view, shadow layout and presenter scope.
 */
class ActivityModule(val activity: Activity, val screen: BaseActivity2) {
    fun provideActivity(): Activity = activity

    fun provideActionBar(): ActionBar = screen.chatActionBar

    fun provideLoadingView(): LoadingView = screen.loadingView

    fun provideViewScope(): ViewScope = screen.scope

    fun provideDrawShadowFrameLayout(): DrawShadowFrameLayout = screen.shadowLayout
}
