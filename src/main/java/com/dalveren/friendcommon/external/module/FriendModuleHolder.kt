package com.dalveren.friendcommon.external.module

/**
 * Where the friends library finds the app's modules: the registry the app publishes at SDK
 * start (empty and unregistered until then).
 */
object FriendModuleHolder {

    @JvmStatic
    var sharedStore: FriendModuleRegistry = FriendModuleRegistry()

    @JvmStatic
    val instance: FriendModuleHolder get() = this

    @JvmStatic
    val contactBadgeModule: FriendStatusModule? get() = sharedStore.friendStatusModule

    fun securityModule(): SecurityModule = sharedStore.securityModule ?: throw unregistered()

    fun contactDbModule(): ContactDbModule = sharedStore.contactDbModule ?: throw unregistered()

    fun friendStatusModule(): FriendStatusModule = sharedStore.friendStatusModule ?: throw unregistered()

    fun contactModule(): ContactModule = sharedStore.contactModule ?: throw unregistered()

    /** The app's account encryptor, or null before the app registers it. */
    fun getEncryptor(): SecurityModule? = sharedStore.securityModule

    private fun unregistered() = IllegalStateException("The app has not registered the friend modules yet")
}
