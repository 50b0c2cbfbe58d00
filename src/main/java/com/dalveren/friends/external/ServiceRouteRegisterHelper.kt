package com.dalveren.friends.external

import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.friendcommon.external.decouple_api.FbFriendApi
import com.dalveren.friendcommon.external.decouple_api.FriendFeatureFlags
import com.dalveren.friendcommon.external.open_api.FriendRelationOpenApi
import com.dalveren.friendcommon.external.open_api.FriendStatusOpenApi
import com.dalveren.friends.external.impl.FBContactBizImpl
import com.dalveren.friends.external.impl.FeatureEnableBizImpl
import com.dalveren.friends.external.impl.FriendRelationOpenImpl
import com.dalveren.friends.external.impl.FriendStatusOpenImpl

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
        serviceRouter.registerSingletonService(FriendFeatureFlags::class.java) {
            FeatureEnableBizImpl()
        }
        // The open_api interfaces get their own *OpenImpl classes, separate from the decouple_api
        // bindings above.
        serviceRouter.registerSingletonService(FriendRelationOpenApi::class.java) {
            FriendRelationOpenImpl()
        }
        serviceRouter.registerSingletonService(FriendStatusOpenApi::class.java) {
            FriendStatusOpenImpl()
        }
        // Left out: the bindings of FriendRemoteApi, FriendStatusApi2, FriendContactApi,
        // FriendPrivacyApi and PhoneContactOpenApi: their implementations read the contact sync
        // service's events and the friends settings screen, which are in no file.
    }
}
