package com.dalveren.addon.userinfo

/** Holds the account provider the app registers, for the add-on's React module to read. */
object UserInfoProviderHolder {
    var provider: UserInfoProvider? = null

    /** The provider registered last is the one read. */
    fun register(provider: UserInfoProvider) {
        this.provider = provider
    }
}
