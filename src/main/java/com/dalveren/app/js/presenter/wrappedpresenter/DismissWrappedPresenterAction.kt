/*
 * Callback object taking a Context; it ignores the Context and hides the given presenter's views.
 */
package com.dalveren.app.js.presenter.wrappedpresenter

import android.content.Context

class DismissWrappedPresenterAction(private val presenter: DailyDiscoverJsPresenter) : (Context) -> Unit {
    override fun invoke(context: Context) {
        DailyDiscoverJsPresenter.hideViews(presenter)
    }
}
