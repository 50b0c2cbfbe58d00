package com.dalveren.android.pluginchat

import com.dalveren.android.pluginchat.dagger.application.ApplicationComponent

/** Holds the chat plug-in's application component once the plug-in has built it. */
object ChatModuleManager {
    @JvmStatic
    lateinit var applicationComponent: ApplicationComponent
}
