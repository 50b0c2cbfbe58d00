package com.dalveren.app.ui.auth2

/**
 * A screen that knows which page sent the user into the login or sign-up flow.
 */
interface FromSourceProvider {
    fun getFromSource(): String?
}
