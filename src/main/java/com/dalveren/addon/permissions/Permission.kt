package com.dalveren.addon.permissions

import android.content.Intent

/**
 * A permission granted through a settings screen rather than the runtime dialog.
 */
interface Permission {
    val name: String

    fun isGranted(): Boolean

    /** The settings screen that grants it. */
    fun getIntent(): Intent?
}
