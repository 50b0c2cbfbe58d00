package com.dalveren.android.pluginchat.ui.base

/** A screen's page that passes the screen's attach, detach and destroy on to what it holds. */
interface PresenterOwner {
    fun onAttach()

    fun onDetach()

    fun onDestroy()
}
