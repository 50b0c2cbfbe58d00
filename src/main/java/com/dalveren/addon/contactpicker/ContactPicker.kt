package com.dalveren.addon.contactpicker

import android.app.Activity
import android.content.ContentResolver
import android.net.Uri
import com.dalveren.addon.contactpicker.proto.PickResult

/**
 * Opens the system contact picker and reads the picked contact.
 */
interface ContactPicker {
    fun launchPicker(activity: Activity)

    fun queryContacts(resolver: ContentResolver, contactUri: Uri, cb: Callback<PickResult>)

    interface Callback<T> {
        fun onResult(result: T)
    }
}
