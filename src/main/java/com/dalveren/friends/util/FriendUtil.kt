package com.dalveren.friends.util

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.dalveren.sz.bizcommon.AppContextHolder

/** Friends helpers. */
object FriendUtil {
    /** Whether the app may read the phone book. */
    fun hasContactPermission(): Boolean =
        ContextCompat.checkSelfPermission(AppContextHolder.context, Manifest.permission.READ_CONTACTS) ==
            PackageManager.PERMISSION_GRANTED
}
