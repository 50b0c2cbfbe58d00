package com.dalveren.app.ui.myaccount.v3

import android.view.View
import com.dalveren.app.util.AppRouter

/**
 * The account page that the v3 delegates serve (`MyAccountActivity_`): its router, and its views
 * by id.
 */
interface TrackTaskContext {
    val mNavigator: AppRouter

    fun findCachedViewById(id: Int): View?
}
