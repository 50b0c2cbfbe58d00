package com.dalveren.addon.inappupdate

import android.content.Context

/** The in-app updater that the add-on hands out for one context (a screen's own, or the add-on's). */
interface InAppUpdateAddonProvider {

    fun interface Factory {
        fun create(context: Context): InAppUpdateAddonProvider
    }
}
