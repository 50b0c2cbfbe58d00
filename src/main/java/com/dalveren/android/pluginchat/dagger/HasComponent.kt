package com.dalveren.android.pluginchat.dagger

/**
 * A screen of the chat plug-in that holds the component its views inject themselves from.
 */
interface HasComponent {
    fun getComponent(): Any?
}
