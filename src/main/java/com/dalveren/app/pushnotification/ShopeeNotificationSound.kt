/*
 * Describes one downloadable notification sound and where its file lives on the device. Display
 * names are picked by the device locale tag or by the "en" key. The final file and its temporary
 * download file both sit in the ringtone storage directory and are named from the id and the URL's
 * hash, so a changed URL gives a new file name. ringtoneUri wraps the final file in a FileProvider
 * content URI and grants the system UI read access. Equality and hashing use only the id.
 */
package com.dalveren.app.pushnotification

import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.manager.FileStorage
import com.dalveren.app.pushnotification.process.NotificationFileProvider
import java.io.File

class ShopeeNotificationSound(
    val id: String,
    val isHidden: Boolean,
    val ringtoneName: String,
    val displayNames: Map<String, String>,
    val url: String,
    val isDefault: Boolean
) {
    val localizedName: String?
        get() {
            val deviceStore = ShopeeApplication.get().appComponent.deviceStore
            // Returns null, not the English name, when the device locale tag has no entry.
            return if (displayNames.containsKey(deviceStore.localeTag)) {
                displayNames.getValue(deviceStore.localeTag)
            } else {
                null
            }
        }

    val englishName: String
        get() = if (displayNames.isNotEmpty() && displayNames.containsKey("en")) {
            displayNames["en"] ?: ""
        } else {
            ""
        }

    // Local file name of the downloaded ringtone
    val ringtoneFile: File
        get() = File(
            FileStorage.INSTANCE.getDirFor(
                "ringtone",
                false
            ),
            id + "_" + url.hashCode()
        )

    // Content URI of the ringtone file, readable by the system UI
    val ringtoneUri: Uri
        get() {
            val application: Application = ShopeeApplication.get()
            val uri: Uri = FileProvider.getUriForFile(
                application,
                NotificationFileProvider.FILE_PROVIDER_AUTHORITY,
                ringtoneFile
            )
            try {
                // Notification sounds are played by the system UI, which needs read permission on
                // the content URI. A failed grant is logged, and the URI is still returned.
                application.grantUriPermission(
                    "com.android.systemui",
                    uri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION
                )
            } catch (e: Exception) {
                AppLogger.logException(e)
            }
            return uri
        }

    /**
     * Same directory and key as ringtoneFile with a "tmp_" prefix, for example id "7" and URL hash
     * 42 give "tmp_7_42" instead of "7_42".
     */
    val tempRingtoneFile: File
        get() = File(
            FileStorage.INSTANCE.getDirFor(
                "ringtone",
                false
            ),
            "tmp_" + id + "_" + url.hashCode()
        )

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ShopeeNotificationSound) {
            return false
        }
        // Two sounds with the same id are equal even if their URLs or names differ, so sets and
        // maps keep one entry per id.
        return id == other.id
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    override fun toString(): String {
        return "ShopeeNotificationSound(" +
            "id=$id, " +
            "isHidden=$isHidden, " +
            "ringtoneName=$ringtoneName, " +
            "displayNames=$displayNames, " +
            "url=$url, " +
            "isDefault=$isDefault" +
            ")"
    }
}
