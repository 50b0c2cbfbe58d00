/*
 * Inflates a wrapped ViewStub lazily, at most once, and then calls a subclass hook that binds its
 * child views.
 */
package com.dalveren.app.ui.auth2.signup2.stub

import android.view.View
import android.view.ViewStub

open class InflatableStub(val viewStub: ViewStub) {
    var view: View? = null

    fun inflate() {
        // A non-null view marks inflation as done, so onInflate runs only once per stub.
        if (isInflated()) return
        view = viewStub.inflate()
        onInflate()
    }

    // Subclasses bind their views here; the base class is never inflated on its own.
    open fun onInflate() {
        throw NullPointerException()
    }

    fun isInflated(): Boolean {
        return view != null
    }

    fun setVisible(isVisible: Boolean) {
        if (isVisible) {
            inflate()
        }
        // Hiding before any inflation leaves view null, so only the stub itself is set to GONE.
        view?.visibility = if (isVisible) {
            View.VISIBLE
        } else {
            View.GONE
        }
        viewStub.visibility = if (isVisible) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }
}
