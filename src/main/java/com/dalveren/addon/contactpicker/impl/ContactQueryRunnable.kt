/*
 * Reads the number and display name of one contact row and reports the outcome to the callback as
 * a PickResult. A missing cursor, two empty values or any thrown error all become Failure(1).
 */
package com.dalveren.addon.contactpicker.impl

import android.content.ContentResolver
import android.net.Uri
import android.provider.ContactsContract.CommonDataKinds.Phone
import com.dalveren.addon.contactpicker.ContactPicker
import com.dalveren.addon.contactpicker.proto.PickResult

class ContactQueryRunnable(
    private val resolver: ContentResolver,
    private val uri: Uri,
    private val callback: ContactPicker.Callback<PickResult>
) : Runnable {
    override fun run() {
        try {
            val cursor = resolver.query(
                uri,
                arrayOf(
                    Phone.NUMBER,
                    Phone.DISPLAY_NAME
                ), null, null, null
            ) ?: run {
                callback.onResult(PickResult.Failure(1))
                return
            }
            cursor.use {
                // The result of moveToFirst is not checked. On an empty cursor the getString calls
                // below throw, and the catch then reports Failure(1).
                it.moveToFirst()
                val phoneIndex = it.getColumnIndex(Phone.NUMBER)
                val nameIndex = it.getColumnIndex(Phone.DISPLAY_NAME)
                val phone = it.getString(phoneIndex)
                val name = it.getString(nameIndex)
                // Either value alone is enough. A name "Ann" with a null number still yields
                // Success("Ann", null).
                if (name.isNullOrEmpty() && phone.isNullOrEmpty()) {
                    callback.onResult(PickResult.Failure(1))
                } else {
                    callback.onResult(PickResult.Success(name, phone))
                }
            }
        } catch (t: Throwable) {
            callback.onResult(PickResult.Failure(1))
        }
    }
}
