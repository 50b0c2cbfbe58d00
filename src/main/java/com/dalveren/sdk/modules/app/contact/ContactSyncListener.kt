package com.dalveren.sdk.modules.app.contact

/** Told once how a contact or friend sync ended. */
interface ContactSyncListener {
    fun onSyncContactSuccess()

    fun onSyncContactError(errorMsg: String?)
}
