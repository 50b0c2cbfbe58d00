/*
 * Opens the system picker for phone entries and later reads a picked entry on a background task.
 * launchPicker only starts the picker under request code 3, and queryContacts takes a contact URI
 * and reports a PickResult through the callback instead of returning it.
 */
package com.dalveren.addon.contactpicker.impl

import android.app.Activity
import android.content.ContentResolver
import android.content.Intent
import android.net.Uri
import com.dalveren.addon.contactpicker.ContactPicker
import com.dalveren.addon.contactpicker.proto.PickResult
import com.dalveren.react.sdk.util.dispatchToBg

abstract class AbstractContactPicker : ContactPicker {

    override fun launchPicker(activity: Activity) {
        Intent(Intent.ACTION_PICK)
            .apply {
                // The phone_v2 type limits the picker to phone-number rows.
                setDataAndType(
                    Uri.parse("content://contacts"),
                    "vnd.android.cursor.dir/phone_v2"
                )
            }
            .also {
                // 3 is the request code of the contact pick result
                activity.startActivityForResult(it, 3)
            }
    }

    override fun queryContacts(
        resolver: ContentResolver,
        contactUri: Uri,
        cb: ContactPicker.Callback<PickResult>
    ) {
        ContactQueryRunnable(
            resolver,
            contactUri,
            cb
        ).dispatchToBg()
    }
}
