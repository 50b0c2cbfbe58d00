package com.dalveren.base.shopeesdk

/** A plug-in told once the app's SDK registry is set up. */
interface ShopeeSdkStateListener {
    fun onShopeeSdkInit()
}
