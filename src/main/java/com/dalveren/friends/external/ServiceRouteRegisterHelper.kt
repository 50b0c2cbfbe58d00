package com.dalveren.friends.external

import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.friendcommon.external.decouple_api.FbFriendApi
import com.dalveren.friendcommon.external.open_api.FriendRelationOpenApi
import com.dalveren.friends.external.impl.FBContactBizImpl
import com.dalveren.friends.external.impl.FriendRelationOpenImpl

/**
 * Binds each friend-related API interface to the class that implements it in this module.
 */
object ServiceRouteRegisterHelper {

    /**
     * Lookups of these interfaces through ServiceRouter depend on this having run first. Each
     * lambda builds the instance for its interface and is registered as a singleton service.
     */
    fun registerServiceRoute() {
        val serviceRouter = ServiceRouter
        serviceRouter.registerSingletonService(FbFriendApi::class.java) {
            FBContactBizImpl()
        }
        // The open_api interfaces get their own *OpenImpl classes, separate from the decouple_api
        // bindings above.
        serviceRouter.registerSingletonService(FriendRelationOpenApi::class.java) {
            FriendRelationOpenImpl()
        }
        // Left out: the bindings of FriendFeatureFlags, FriendRemoteApi, FriendStatusApi2,
        // FriendContactApi, FriendPrivacyApi, FriendStatusOpenApi and PhoneContactOpenApi: their
        // implementations read the status helper's badge services, the contact sync service and the
        // friends settings screen, which are in no file.
    }
}
