package com.dalveren.friendcommon.external.module

/** The four modules the app gives the friends library; the app fills them in at SDK start. */
class FriendModuleRegistry {
    var securityModule: SecurityModule? = null
    var contactDbModule: ContactDbModule? = null
    var friendStatusModule: FriendStatusModule? = null
    var contactModule: ContactModule? = null

    fun isRegistered(): Boolean =
        securityModule != null && contactDbModule != null && friendStatusModule != null && contactModule != null

    companion object {
        /** Told once the app has registered the modules. */
        @JvmStatic
        var listener: GetParams? = null
    }
}
