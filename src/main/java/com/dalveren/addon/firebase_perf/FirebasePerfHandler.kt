package com.dalveren.addon.firebase_perf

import android.app.Application

/**
 * The Firebase performance add-on as the app component hands it out (getFirebasePerfHandler); its
 * factory makes the add-on's data handler for the application (getFirebasePerfDataHandler).
 */
open class FirebasePerfHandler(@JvmField val factory: Factory) {
    fun interface Factory {
        fun create(application: Application): FirebasePerfDataHandler
    }
}
