package com.dalveren.app.ui.base

import android.view.View

/**
 * Footer rows of a list: a [Provider] hands the footer view to the list that shows it.
 */
class FooterViewHelper {

    /** Hands back the footer view; a null view leaves an empty footer row. */
    fun interface Provider {
        fun get(): View?
    }
}
