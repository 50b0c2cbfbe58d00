/*
 * Binds each friends API interface to an implementation in ServiceRouter, so code that looks up
 * one of these interfaces gets the class from this package. Interfaces from open_api are paired
 * with the matching *OpenImpl classes, and decouple_api interfaces with *BizImpl classes. Every
 * binding is registered as a singleton through a factory lambda. Those lambdas are handed to
 * ServiceRouter and are not invoked in this code.
 */
package com.dalveren.friends.external

import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.friendcommon.external.decouple_api.FbFriendApi
import com.dalveren.friendcommon.external.decouple_api.FriendContactApi
import com.dalveren.friendcommon.external.decouple_api.FriendFeatureFlags
import com.dalveren.friendcommon.external.decouple_api.FriendPrivacyApi
import com.dalveren.friendcommon.external.decouple_api.FriendRemoteApi
import com.dalveren.friendcommon.external.decouple_api.FriendStatusApi2
import com.dalveren.friendcommon.external.open_api.FriendRelationOpenApi
import com.dalveren.friendcommon.external.open_api.FriendStatusOpenApi
import com.dalveren.friendcommon.external.open_api.PhoneContactOpenApi
import com.dalveren.friends.external.impl.FBContactBizImpl
import com.dalveren.friends.external.impl.FeatureEnableBizImpl
import com.dalveren.friends.external.impl.FriendRelationOpenImpl
import com.dalveren.friends.external.impl.FriendRelationBizImpl
import com.dalveren.friends.external.impl.FriendStatusBizImpl
import com.dalveren.friends.external.impl.FriendStatusOpenImpl
import com.dalveren.friends.external.impl.PhoneContactBizImpl
import com.dalveren.friends.external.impl.PhoneContactOpenImpl
import com.dalveren.friends.external.impl.SettingBizImpl

object ServiceRouteRegisterHelper {

    /**
     * Registers nine interface-to-implementation pairs, one per registerSingletonService call,
     * each keyed by the interface's Java class.
     */
    fun registerServiceRoute() {
        val serviceRouter = ServiceRouter
        serviceRouter.registerSingletonService(FbFriendApi::class.java) {
            FBContactBizImpl()
        }
        // Interface and implementation names do not always match: FriendFeatureFlags is served by
        // FeatureEnableBizImpl, FriendRemoteApi by FriendRelationBizImpl, and FriendPrivacyApi by
        // SettingBizImpl, so look here to find which class backs an interface.
        serviceRouter.registerSingletonService(FriendFeatureFlags::class.java) {
            FeatureEnableBizImpl()
        }
        serviceRouter.registerSingletonService(FriendRelationOpenApi::class.java) {
            FriendRelationOpenImpl()
        }
        serviceRouter.registerSingletonService(FriendStatusOpenApi::class.java) {
            FriendStatusOpenImpl()
        }
        // FriendRemoteApi and FriendRelationOpenApi are separate keys backed by two different
        // classes, FriendRelationBizImpl and FriendRelationOpenImpl, so changing one does not
        // affect the other.
        serviceRouter.registerSingletonService(FriendRemoteApi::class.java) {
            FriendRelationBizImpl()
        }
        serviceRouter.registerSingletonService(FriendStatusApi2::class.java) {
            FriendStatusBizImpl()
        }
        serviceRouter.registerSingletonService(FriendContactApi::class.java) {
            PhoneContactBizImpl()
        }
        serviceRouter.registerSingletonService(FriendPrivacyApi::class.java) {
            SettingBizImpl()
        }
        serviceRouter.registerSingletonService(PhoneContactOpenApi::class.java) {
            PhoneContactOpenImpl()
        }
    }
}
