/*
 * Decodes login answers of the binary protocol and applies a successful sign-in across the app.
 * Packets arrive in onPacket, and requests that ended without a body arrive in onMessage. Both
 * first divert token checks of stored accounts to CHECK_TOKEN events, then hand the ResponseCommon
 * to LoginResponseHandler.handleLoginResponse. That handler posts LOGIN_FAIL on a non-zero
 * errcode. On success it fills the shared UserInfo, resets per-user state when the user id
 * changes, sends device info and follow-up syncs, and announces the login on several buses. The
 * original request is looked up in NetworkRequestManager by request id and must be read before it
 * is removed, and the companion flags record that a login was handled.
 */
package com.dalveren.app.network.processors.login

import android.text.TextUtils
import android.util.Pair
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventBusMessage
import com.ixtefen.android.appkit.logging.AppLogger
import com.ixtefen.android.appkit.tools.AppTools
import com.ixtefen.android.appkit.tools.helper.IdHelper
import com.ixtefen.reactpush.util.ZipKeys
import com.ixtefen.sticker.StickerFetchFunction
import com.ixtefen.sticker.StickerSaveConsumer
import com.ixtefen.sticker.model.StickerManifest
import com.path.android.jobqueue.JobManager
import com.path.android.jobqueue.network.NetworkEventProvider
import com.dalveren.app.apm.network.tcp.AppUtil
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.appuser.AppUserComponent
import com.dalveren.app.appuser.UserInfo
import com.dalveren.app.data.store.ChatBadgeStore
import com.dalveren.app.data.store.DeviceStore
import com.dalveren.app.data.store.LoginStore
import com.dalveren.app.data.store.SettingConfigStore
import com.dalveren.app.data.store.UnrepliedChatCache
import com.dalveren.app.data.store.UserLoginStore
import com.dalveren.app.data.store.bizchat.BizChatBadgeStore
import com.dalveren.app.data.viewmodel.UserLoginData
import com.dalveren.app.database.DatabaseManager
import com.dalveren.app.domain.interactor.GetCartCountInteractor
import com.dalveren.app.domain.interactor.GetCoinInteractor
import com.dalveren.app.domain.interactor.RedDotInteractor
import com.dalveren.app.domain.interactor.RefreshUserInfoInteractor
import com.dalveren.app.domain.interactor.ShopeeVideoBottomBarRedDotInteractor
import com.dalveren.app.domain.interactor.bizchat.bffapi.SyncBizChatReadInteractor
import com.dalveren.app.domain.interactor.chat.SyncChatListUpdateInteractor
import com.dalveren.app.domain.interactor.noti.GetNotiUnreadCountInteractor
import com.dalveren.app.manager.ChatBadgeResyncTask
import com.dalveren.app.manager.ChatLivestreamStatusResyncTask
import com.dalveren.app.manager.LoginSessionManager
import com.dalveren.app.manager.NetworkRequestManager
import com.dalveren.app.network.NetworkCodec
import com.dalveren.app.network.NetworkManager
import com.dalveren.app.network.compat.ProtoParser
import com.dalveren.app.network.http.util.CsrfTokenProvider
import com.dalveren.app.network.processors.BaseProcessor
import com.dalveren.app.network.processors.data.AuthResultData
import com.dalveren.app.network.request.ChatReadSyncRequest
import com.dalveren.app.network.request.ProtocolRequest
import com.dalveren.app.network.request.SetDeviceInfoRequest
import com.dalveren.app.network.request.chat.ChatReadyRequest
import com.dalveren.app.network.request.login.CheckTokenRequest
import com.dalveren.app.network.request.login.Validatable
import com.dalveren.app.network.request.login.VcodeAppLoginRequest
import com.dalveren.app.network.request.login.VcodeLoginRequest2
import com.dalveren.app.react.ReactInstanceHolder
import com.dalveren.app.sdk.ShopeeSdk
import com.dalveren.app.sdk.dagger2.SdkAppModule
import com.dalveren.app.sdk.dagger2.SdkComponentImpl
import com.dalveren.app.sdk.events.LoginStateEvent
import com.dalveren.app.ui.auth.login.LoginEventData
import com.dalveren.app.ui.auth2.PdpaHelper
import com.dalveren.app.ui.auth2.data.AuthFlowManager
import com.dalveren.app.ui.cookie.CookieDialogManager
import com.dalveren.app.ui.follow.following.ContactInteractor
import com.dalveren.app.ui.subaccount.data.store.SubAccountChatStore
import com.dalveren.app.ui.subaccount.data.store.SyncAllLocalRequestTask
import com.dalveren.app.ui.subaccount.data.store.SyncUnreadDataTask
import com.dalveren.app.ui.subaccount.data.store.SyncedIdRegistry
import com.dalveren.app.ui.subaccount.domain.interactor.SendChatEventInteractor
import com.dalveren.app.ui.subaccount.domain.interactor.SyncAllConversationInteractor
import com.dalveren.app.ui.subaccount.domain.interactor.SyncAllConversationParam
import com.dalveren.app.ui.subaccount.domain.interactor.SyncLatestConversationInteractor2
import com.dalveren.app.util.ClientStatsSyncManager
import com.dalveren.app.util.refreshCookie
import com.dalveren.app.util.DeviceInfoProvider
import com.dalveren.app.util.FeatureToggleManager
import com.dalveren.app.util.MallCookieHelper
import com.dalveren.app.util.NetworkUtil
import com.dalveren.app.util.EventBus as AppEventBus
import com.dalveren.app.util.friends.FriendsManager
import com.dalveren.app.web.WebRegister
import com.dalveren.friendcommon.status.net.bean.FriendLogoutLoginReportData
import com.dalveren.launch.network.LaunchNetworkRequest as LaunchRequestType
import com.dalveren.launch.network.NetworkRequestManager as LaunchNetworkManager
import com.dalveren.launch.network.ScheduleTask
import com.dalveren.protocol.action.ResponseCommon
import com.dalveren.protocol.shop.AccountExtInfo
import com.dalveren.sdk.SdkHelper
import com.dalveren.sdk.event.JsonEvent
import com.dalveren.sz.sellersupport.chat.network.ChatNetworkUtils
import io.reactivex.Single
import org.androidannotations.api.BackgroundExecutor
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.util.Objects

/**
 * Handles the packets of command 13. parse serves the ProtoParser contract, and onPacket and
 * onMessage serve the processor callbacks; both callbacks end in the same application-wide
 * LoginResponseHandler.
 */
class LoginProcessor : BaseProcessor(), ProtoParser<ResponseCommon> {

    /**
     * Decodes the whole array as one ResponseCommon and pairs it with its request id, so a caller
     * can match the answer to the request it belongs to.
     */
    @Throws(IOException::class)
    override fun parse(bytes: ByteArray): Pair<String, ResponseCommon> {
        val response = NetworkCodec.wire.parseFrom(
            bytes,
            0,
            bytes.size,
            ResponseCommon::class.java
        )
        // The first element is the protocol request id; the same string keys NetworkRequestManager
        // and the events posted below.
        return Pair<String, ResponseCommon>(response.requestid, response)
    }

    /**
     * Decodes only the first length bytes of data, so a buffer larger than the message is read
     * correctly. It then routes the answer either to the token-check events or to the shared login
     * handler, always with method 1.
     */
    @Throws(IOException::class)
    public override fun onPacket(data: ByteArray, length: Int) {
        val response = NetworkCodec.wire.parseFrom(
            data,
            0,
            length,
            ResponseCommon::class.java
        )
        // The pending request is cancelled by id first; the lookup on the next line still reads it
        // from NetworkRequestManager, which is where the type check gets the CheckTokenRequest.
        cancelRequest(response.requestid)
        // A token check of a stored account (the account switcher) signs in as any login answer
        // does and is then answered with CHECK_TOKEN_SUCCESS; a refusal only posts
        // CHECK_TOKEN_FAILURE with its code.
        val request = NetworkRequestManager.getInstance().getRequest(response.requestid)
        // Only a refused token check stops here. A CheckTokenRequest answered with errcode 0 falls
        // through and is applied as a full login before the success event below.
        if (request is CheckTokenRequest && response.errcode.toInt() != 0) {
            postCheckTokenFailure(request, response.errcode)
            return
        }
        ShopeeApplication
            .get()
            .appUserComponent
            .getLoginResponseHandler()
            .handleLoginResponse(response, 1)
        // Posted after handleLoginResponse has stored the new user, so listeners of
        // CHECK_TOKEN_SUCCESS get the user id from the request and the fresh token from the
        // response.
        if (request is CheckTokenRequest) {
            EventBus.post(
                "CHECK_TOKEN_SUCCESS",
                EventBusMessage(LoginDataEvent(request.userId, response.token)),
                EventBus.BusType.NETWORK_BUS
            )
        }
    }

    /**
     * Drops the stored token-check request and reports its user id with the given code, for
     * example the server errcode from onPacket or -100 from onMessage.
     */
    private fun postCheckTokenFailure(request: CheckTokenRequest, code: Int) {
        // The request id is stored as an object here and converted with asString(), unlike the
        // plain string ids used elsewhere in this file.
        NetworkRequestManager.getInstance().removeRequest(request.requestId.asString())
        EventBus.post(
            "CHECK_TOKEN_FAILURE",
            EventBusMessage(CheckTokenResponse(request.userId, code)),
            EventBus.BusType.NETWORK_BUS
        )
    }

    /**
     * Called with only a request id and no response body. A failure response with errcode -100 is
     * built so that listeners still get LOGIN_FAIL keyed by the same request id. An unanswered
     * token check posts CHECK_TOKEN_FAILURE with -100 instead.
     */
    public override fun onMessage(requestId: String) {
        val request = NetworkRequestManager.getInstance().getRequest(requestId)
        if (request is CheckTokenRequest) {
            postCheckTokenFailure(request, -100)
            return
        }
        // A minimal packet that carries only the request id and errcode -100. handleLoginResponse
        // sees a non-zero errcode and takes its failure path.
        val packet =
            ResponseCommon.Builder().requestid(
                requestId
            ).errcode(-100)
                .build()
        ShopeeApplication
            .get()
            .appUserComponent
            .getLoginResponseHandler()
            .handleLoginResponse(packet, 1)
    }

    /**
     * Command id 13 is the number under which this processor handles packets.
     */
    override fun cmdId(): Int = 13

    /**
     * Groups the sub-account chat collaborators. handleLoginResponse reads them from the user
     * component only when method is 6, to resync conversations and send the chat event.
     */
    class SubAccountInteractors constructor(
        val syncAllConversationInteractor: SyncAllConversationInteractor,
        val syncLatestConversationInteractor: SyncLatestConversationInteractor2,
        val chatStore: SubAccountChatStore,
        val sendChatEventInteractor: SendChatEventInteractor
    )

    /**
     * Bundle of the stores and interactors used after a normal, non-verify login. loginStore is a
     * plain constructor parameter and is not kept as a property, while settingConfigStore and
     * actionTracker are mutable.
     */
    class PostLoginDependencies(
        val userInfo: UserInfo,
        val deviceStore: DeviceStore,
        loginStore: LoginStore,
        val refreshUserInfoInteractor: RefreshUserInfoInteractor,
        val followingStore: ContactInteractor,
        var settingConfigStore: SettingConfigStore,
        val notificationCountInteractor: GetNotiUnreadCountInteractor,
        val coinInteractor: GetCoinInteractor,
        val videoRedDotInteractor: ShopeeVideoBottomBarRedDotInteractor,
        val chatBadgeStore: ChatBadgeStore,
        var actionTracker: ClientStatsSyncManager,
        val bizChatBadgeStore: BizChatBadgeStore,
        val bizChatReadInteractor: SyncBizChatReadInteractor,
        val featureToggle: FeatureToggleManager,
        val cartCountInteractor: GetCartCountInteractor
    )

    /**
     * Applies one login answer to the app. It holds the injected stores, the shared UserInfo, the
     * job queue and the network listener holder. It is open so its two handlers can be overridden,
     * and it is reached through the user component rather than constructed here.
     */
    open class LoginResponseHandler(
        val eventBus: AppEventBus,
        val userDataStore: LoginStore,
        val userInfo: UserInfo,
        val jobManager: JobManager,
        val networkEventHolder: NetworkUtil,
        val appComponent: ShopeeApplication,
        val loginFlagStore: UnrepliedChatCache,
        val userLoginDataStore: UserLoginStore,
        val chatInteractor: RedDotInteractor,
        val chatResyncAction: SyncChatListUpdateInteractor,
        val featureToggle: FeatureToggleManager
    ) {
        // Posts LOGIN_FAIL on the network bus with the errcode, the server message and the whole
        // response, so listeners can read any extra fields.
        open fun onLoginFailed(response: ResponseCommon) {
            EventBus.post(
                "LOGIN_FAIL",
                EventBusMessage(
                    AuthResultData(
                        response.errcode,
                        response.err_message,
                        response
                    )
                ),
                EventBus.BusType.NETWORK_BUS
            )
        }

        // Works in a fixed order. The failure path ends early. On success the UserInfo is filled
        // and saved before any event, per-user state is swapped when the id changes, and
        // post-login work is skipped for verify logins. From the two callers in this class method
        // is always 1, so the new-user flag and the per-method verify events below are not used on
        // that path.
        open fun handleLoginResponse(loginResponse: ResponseCommon, method: Int) {
            val networkBus = EventBus.BusType.NETWORK_BUS
            val autoLoginManager = LaunchNetworkManager.getInstance() as LaunchNetworkManager
            // The auto-login launch request is dispatched before the result is checked, so it
            // happens for failures as well as successes.
            autoLoginManager.dispatchRequest(LaunchRequestType.SHPLaunchNetworkRequestAutoLogin)
            val isSuccess = loginResponse.errcode.toInt() == 0
            if (!isSuccess) {
                // removeRequest returns the removed entry. Only a failed VcodeAppLoginRequest
                // keeps its response in LoginSessionManager.cachedResponse; any other failed
                // request is just removed.
                if (NetworkRequestManager.getInstance()
                        .removeRequest(loginResponse.requestid) is VcodeAppLoginRequest
                ) {
                    LoginSessionManager.cachedResponse = loginResponse
                }
                onLoginFailed(loginResponse)
                return
            }
            // The job queue is started and the room listener is told the current connectivity at
            // once, because it would otherwise only learn of the next change.
            jobManager.start()
            val roomJobNetworkListener: NetworkEventProvider.Listener? = networkEventHolder.listener
            roomJobNetworkListener?.onNetworkChange(NetworkManager.getInstance().isConnected())
            // Read before saveLoginData stores this login, so it reflects whether the user id was
            // in the saved login list before this answer.
            val isFirstTimeLogin: Boolean =
                userLoginDataStore.findUserLoginData(loginResponse.userid.toInt()) == null
            AppUtil.saveLoginData(loginResponse, method, userLoginDataStore)
            // oldInfo is read before the new data is written to userInfoPref, so later comparisons
            // see the previously stored user.
            val oldInfo: UserInfo = userDataStore.getUserInfo()
            // newInfo is the same object as the injected userInfo, so every field set below is
            // also visible through userInfo in the rest of the method.
            val newInfo: UserInfo = userInfo
            newInfo.userId = AppTools.toInt(loginResponse.userid)
            // Missing string fields in the account become empty strings rather than null, so the
            // stored UserInfo never holds null for them.
            newInfo.avatarId = loginResponse.acc.portrait ?: ""
            newInfo.password = loginResponse.acc.password ?: ""
            newInfo.VCodeToken = loginResponse.vcode_token ?: ""
            // hasPassword is derived from the same field: null or "" gives false, and any other
            // value gives true.
            newInfo.hasPassword = !TextUtils.isEmpty(
                loginResponse.acc.password
            )
            newInfo.country = loginResponse.country ?: ""
            newInfo.setPhone(loginResponse.acc.phone ?: "")
            newInfo.setIsPhoneVerified(AppTools.toBoolean(loginResponse.acc.phone_verified))
            newInfo.setEmail(loginResponse.acc.email ?: "")
            newInfo.username = loginResponse.acc.username ?: ""
            newInfo.userStatus = AppTools.toInt(loginResponse.acc.status)
            newInfo.shopId = AppTools.toInt(loginResponse.acc.shopid)
            newInfo.isSeller = AppTools.toBoolean(loginResponse.acc.is_seller)
            newInfo.token = loginResponse.token ?: ""
            newInfo.isPhonePublic = AppTools.toBoolean(loginResponse.acc.phone_public)
            newInfo.setEmailVerified(AppTools.toBoolean(loginResponse.acc.email_verified))
            // pn_option is applied only when present; if it is null the value already on the
            // shared UserInfo is kept.
            loginResponse.acc.pn_option?.let {
                newInfo.setPnOption(AppTools.toLong(it))
            }
            newInfo.crossBorderOption = AppTools.toInt(loginResponse.acc.cb_option)
            // The account's extinfo is a nested AccountExtInfo message. Its fields, including feed
            // and live account info, are copied onto the UserInfo. A decode IOException is logged,
            // and the rest of the login continues without those fields.
            val extInfoBytes = loginResponse.acc.extinfo
            if (extInfoBytes != null) {
                try {
                    val extinfo =
                        NetworkCodec.wire.parseFrom(
                            extInfoBytes.toByteArray(),
                            0,
                            loginResponse.acc.extinfo.size(),
                            AccountExtInfo::class.java
                        )
                    AppTools.applyExtInfo(
                        extinfo, newInfo
                    )
                    newInfo.setFeedInfo(extinfo.feed_account_info)
                    newInfo.setLiveAccountInfo(extinfo.live_account_info)
                } catch (e: IOException) {
                    AppLogger.logException(e)
                }
            }

            // method 5 is the only value that sets isFbLogin.
            newInfo.loginMethod = method
            newInfo.isFbLogin = method == 5
            // Saves the filled UserInfo as the stored user; oldInfo was taken before this write.
            userDataStore.userInfoPref.set(userInfo)
            // The comparison with Boolean.TRUE treats a null phone_auto_converted as false, so the
            // entry flag is only ever switched on here, never off.
            if (java.lang.Boolean.TRUE == loginResponse.phone_auto_converted) {
                userDataStore.showPhoneToEmailEntry.set(true)
            }
            //check verify login state
            val originalRequest: ProtocolRequest? =
                NetworkRequestManager.getInstance().getRequest(loginResponse.requestid)
            // True only when the original request implements Validatable and reports itself valid.
            // A missing request gives false, and this value then switches off the device, badge
            // and sync work further down.
            val isVerifyLoginState = originalRequest is Validatable && originalRequest.isValid()

            // authConfig is read here but not used later in this method.
            val authConfig = AuthFlowManager.cachedConfig
            // login methods 0, 3, 4, 5 and 7 update the new-user flag
            val shouldOtpFlow =
                (method == 0 || method == 3 || method == 4 || method == 5 || method == 7)
            if (shouldOtpFlow) {
                // A null is_new_create counts as not new. For a VcodeLoginRequest2 the request's
                // own isFirstLogin can also raise the flag: is_new_create false with isFirstLogin
                // true gives cachedFlag true.
                val isNewUser = java.lang.Boolean.TRUE == loginResponse.is_new_create
                AuthFlowManager.cachedFlag =
                    if ((originalRequest is VcodeLoginRequest2)) (isNewUser || originalRequest.isFirstLogin) else isNewUser
            }
            var isNewLogin = false
            // different user from the stored one
            if (oldInfo.getUserId() != userInfo.getUserId()) {
                // The database cache and user database are dropped before updateUser, so nothing
                // of the previous user's data is reused after the switch.
                DatabaseManager.getInstance().clearCache()
                DatabaseManager.userDatabase = null
                appComponent.updateUser(userInfo)
                // The React instance is cleared under its holder lock, so a thread building or
                // reading it never sees a half-switched state.
                synchronized(ReactInstanceHolder.getLock()) {
                    ReactInstanceHolder.instance = null
                }
                ZipKeys.keys.clear()
                // rebuild the SDK component for the new user
                val sdk = ShopeeSdk.getInstance()
                // The user component is read after updateUser, so the rebuilt SDK component is
                // wired to the user component as it is after the switch.
                val userComponent = ShopeeApplication.get().appUserComponent
                val sdkAppModule = SdkAppModule(ShopeeApplication.get())
                ChatNetworkUtils.checkBuilderRequirement(sdkAppModule, SdkAppModule::class.java)
                ChatNetworkUtils.checkBuilderRequirement(userComponent, AppUserComponent::class.java)
                val sdkComponent = SdkComponentImpl(sdkAppModule, userComponent, null)
                sdk.component = sdkComponent
                sdkComponent.inject(sdk)
                SdkHelper.moduleRegistry = sdk.sdkConfig
                appComponent.appUserComponent.settingConfigStore().fetchEditConfig()
                // NEW_LOGIN carries the request id, the new user id, the method and the verify
                // flag, so listeners can tell a verify-login switch from a normal one.
                EventBus.post(
                    "NEW_LOGIN",
                    EventBusMessage(
                        LoginEventData(
                            loginResponse.requestid,
                            userInfo.userId,
                            method,
                            isVerifyLoginState
                        )
                    ),
                    networkBus
                )
                loginFlagStore.enabled = true
                // Unreplied conversations of the previous user are cleared only here; a repeat
                // login of the same user keeps them.
                loginFlagStore.unRepliedChatConversation.clear()
                isNewLogin = true
            } else {
                // Same user as before: only LOGIN_SUCCESS is posted, and the database, SDK and
                // React state are left in place.
                EventBus.post("LOGIN_SUCCESS", EventBusMessage(), networkBus)
                loginFlagStore.enabled = true
            }
            // Runs only when the user changed from no stored user (id 0). The saved login list is
            // cut down to this user's entry, or emptied if there is none. This happens on a
            // first-time login, or when the time since the last logout is over the configured
            // expiry. For example, a logout at 1000 ms and now 5000 ms gives 4000, which is
            // compared with that expiry.
            if (isNewLogin && oldInfo.getUserId() == 0) {
                val loginLogoutExpiryPeriod =
                    System.currentTimeMillis() - userLoginDataStore.previousLogout.get()
                if (isFirstTimeLogin ||
                    loginLogoutExpiryPeriod > appComponent.appUserComponent.settingConfigStore()
                        .getSwitchAccountsLogoutExpiryInMillis()
                ) {
                    val userLoginData: UserLoginData? =
                        userLoginDataStore.findUserLoginData(userInfo.getUserId())
                    if (userLoginData != null) {
                        userLoginDataStore.setUserLoginData(listOf(userLoginData))
                    } else {
                        userLoginDataStore.setUserLoginData(emptyList())
                    }
                }
            }
            // Each of methods 0, 3, 4, 5 and 7 sends its own verify event with the full response
            // attached; any other method sends none.
            when (method) {
                0 -> {
                    val loginVerifyEvent = eventBus.getEvents().loginVerifyEvent
                    loginVerifyEvent.data = loginResponse
                    loginVerifyEvent.send()
                }
                3 -> {
                    val googleLoginVerifyEvent = eventBus.getEvents().googleLoginVerifyEvent
                    googleLoginVerifyEvent.data = loginResponse
                    googleLoginVerifyEvent.send()
                }
                4 -> {
                    val twitterLoginVerifyEvent = eventBus.getEvents().twitterLoginVerifyEvent
                    twitterLoginVerifyEvent.data = loginResponse
                    twitterLoginVerifyEvent.send()
                }
                5 -> {
                    val facebookLoginVerifyEvent = eventBus.getEvents().facebookLoginVerifyEvent
                    facebookLoginVerifyEvent.data = loginResponse
                    facebookLoginVerifyEvent.send()
                }
                7 -> {
                    val appleLoginVerifyEvent = eventBus.getEvents().appleLoginVerifyEvent
                    appleLoginVerifyEvent.data = loginResponse
                    appleLoginVerifyEvent.send()
                }
            }
            // Set on every successful response that reaches this point, whatever the method or
            // verify state.
            loginProcessed = true

            //cache login info of the previous user
            if (isVerifyLoginState && isNewLogin) {
                // oldInfo still holds the user who was signed in before, so its id and token are
                // saved as the previous account before the session is reloaded.
                val userId = oldInfo.userId
                val token = oldInfo.token
                userLoginDataStore.previousUserId.set(userId)
                userLoginDataStore.previousToken.set(token)
                ShopeeApplication.reloadUserSession()
            }

            if (!isVerifyLoginState) {
                // Post-login work for a normal login: device registration, clock sync, counters,
                // pending read syncs and stickers. Verify logins skip all of it.
                val postLoginDependencies: PostLoginDependencies =
                    ShopeeApplication
                        .get()
                        .appUserComponent
                        .getPostLoginDependencies()
                val isSubAccountLogin: Boolean = method == 6
                with(postLoginDependencies) {
                    // logId is reset to an empty string before device info is sent for this login.
                    deviceStore.logId.set("")
                    val request = SetDeviceInfoRequest()
                    val deviceId = deviceStore.getDeviceId()
                    val fingerprint = deviceStore.getDeviceFingerprint()
                    val appVersion: String = DeviceInfoProvider.getInstance().getAppVersion()
                    val rooted = deviceStore.isRooted()
                    val userAgent: String = deviceStore.getUserAgent()
                    val userAgentBytes: ByteArray
                    // The user agent is sent as raw bytes; the catch branch encodes it with the
                    // platform default charset instead.
                    userAgentBytes = try {
                        userAgent.toByteArray(charset("UTF-8"))
                    } catch (e: UnsupportedEncodingException) {
                        userAgent.toByteArray()
                    }
                    val deviceModel: String = deviceStore.getDeviceModel()
                    val pushType: String = AppUtil.getNetworkTypeName(settingConfigStore.getAllowGCM())
                    request.deviceId = deviceId
                    request.fingerprint = fingerprint
                    request.appVersion = appVersion
                    request.deviceModel = deviceModel
                    request.rooted = rooted
                    request.userAgent = userAgentBytes
                    request.pushType = pushType
                    request.send()

                    val serverTimeStore = ShopeeApplication.get().appUserComponent.serverTimeStore()
                    // The offset is written only while it is still 0, so it is set on the first
                    // login and kept on later ones. The clock below is synced with the timestamp
                    // on every login, with IdHelper.currentTime() as the default when none can be
                    // read.
                    if (serverTimeStore.timeOffset.get() == 0) {
                        val offset = AppTools.toIntOrDefault(
                            loginResponse.timestamp,
                            IdHelper.currentTime()
                        )
                        serverTimeStore.timeOffset.set(offset)
                    }
                    ShopeeApplication.get().appUserComponent.getTimeManager().clock
                        .sync(AppTools.toIntOrDefault(loginResponse.timestamp, IdHelper.currentTime()))
                    // Set only on this non-verify path, unlike loginProcessed, which a verify
                    // login also sets.
                    userLoggedIn = true
                    refreshUserInfoInteractor.execute()
                    FriendsManager.triggerContactProcess(followingStore, true)
                    // The request entry is removed here, but originalRequest was read earlier, so
                    // the checks made later with it are unaffected.
                    NetworkRequestManager.getInstance().removeRequest(loginResponse.requestid)
                    actionTracker.sendClientStats("User Login Success")
                    AppUtil.registerPushToken(settingConfigStore.getAllowGCM(), userInfo, deviceStore)

                    // Method 6 skips this block of counters, chat read resends and the sticker
                    // fetch; device info and push token registration above still run for it.
                    if (!isSubAccountLogin) {
                        cartCountInteractor.submit(GetCartCountInteractor.GetCartCountAction())
                        val toggle = featureToggle.isEnabled(
                            "59829d29a4a664786d7b362a5b797a57aa0e87861daf86920525d1a1315e8078",
                            null
                        )

                        if (toggle) {
                            coinInteractor.execute()
                        }

                        videoRedDotInteractor.execute()

                        // resend pending chat read states
                        for (pair in chatBadgeStore.getChatsNeedRequestSync()) {
                            // Each pending entry is unpacked as a pair of Int and Long and resent
                            // as its own read-sync request.
                            ChatReadSyncRequest().send(pair.first as Int, pair.second as Long)
                        }

                        notificationCountInteractor.execute()

                        val pushesRequest = ChatReadyRequest()
                        // The ready request names both biz ids, 1 and 4, in one request.
                        pushesRequest.bizIds = listOf(1, 4)
                        pushesRequest.send()

                        // resend pending biz chat read states
                        for (thread in bizChatBadgeStore.getChatsNeedRequestSync()) {
                            val bizId = thread.getBizId()
                            val convId = thread.getConvId()
                            val localLastRead = thread.getLocalLastRead()
                            // Each pending biz conversation is resent with its locally stored
                            // last-read position.
                            bizChatReadInteractor.execute(
                                SyncBizChatReadInteractor.Data(bizId, convId, localLastRead)
                            )
                        }

                        // fetch the sticker manifest, falling back to the cached one
                        val stickerManager = ShopeeApplication.get().appUserComponent.getStickerManager()
                        // The fetch starts from the first manifest the store emits. A successful
                        // fetch is saved by StickerSaveConsumer, and on error the chain resumes
                        // with the cached manifest.
                        val manifestSingle = stickerManager.manifestStore.observe().firstOrError()
                        val fetchFunction = StickerFetchFunction(stickerManager)
                        val fetchSingle = manifestSingle.flatMap(fetchFunction)
                            .doOnSuccess(StickerSaveConsumer(stickerManager))
                        val manifest: StickerManifest = stickerManager.manifestCache.get()
                        // The cached manifest must not be null; requireNonNull throws before the
                        // fetch is subscribed if it is.
                        Objects.requireNonNull(manifest, "value is null")
                        val fallbackSingle = Single.just(manifest)
                        fetchSingle.onErrorResumeNext(fallbackSingle).subscribe()
                    }
                    // Web pages registered with WebRegister get a Login event with an empty
                    // payload.
                    WebRegister.notifyEvent("Login", "")
                }
            }

            // The cookie refresh runs only if the original request is a VcodeAppLoginRequest.
            NetworkRequestManager.getInstance().removeRequest(loginResponse.requestid)
            // originalRequest was read before the removals, so this type check still sees the
            // request even though its entry is gone.
            if (originalRequest is VcodeAppLoginRequest
            ) {
                refreshCookie()
            }
            // The CSRF token is updated after every successful login, including verify logins.
            CsrfTokenProvider.update()

            if (isNewLogin) {
                // Runs only when the user changed, after the database and SDK state above have
                // been swapped for the new user.
                MallCookieHelper.setMallCookies()
                appComponent.appUserComponent.userDataRefresher().refresh()
                appComponent.appUserComponent.userSessionTracker().start()
                val pdpaHelper: PdpaHelper = appComponent.appUserComponent.getPdpaHelper()
                pdpaHelper.apply {
                    // A consent choice left pending before sign-in is now sent for the new user,
                    // using the accepted value that was stored.
                    if (PdpaHelper.pdpaPending) {
                        setPdpaInteractor.consentGiven = PdpaHelper.pdpaAccepted
                        setPdpaInteractor.execute()
                    }
                }
            }

            // schedule the unread count request
            val unreadCountManager = LaunchNetworkManager.getInstance() as LaunchNetworkManager
            // The unread-count launch request is handed to the manager's executor as a
            // ScheduleTask with 30000L, on every successful login.
            unreadCountManager.executor.execute(
                ScheduleTask(
                    unreadCountManager,
                    LaunchRequestType.SHPLaunchNetworkRequestUnreadCount,
                    30000L
                )
            )

            if (!isVerifyLoginState) {
                // Method 6 does not take part in the badge and livestream status resyncs or the
                // toggled chat list update.
                if (method != 6) {
                    val chatBadgeResyncManager =
                        ShopeeApplication.get().appUserComponent.getChatBadgeResyncManager()
                    // Both resync tasks run on BackgroundExecutor with no delay and separate ids,
                    // so this handler does not wait for them.
                    BackgroundExecutor.execute(
                        ChatBadgeResyncTask(chatBadgeResyncManager),
                        null,
                        0L,
                        "ChatBadgeResyncManager"
                    )
                    val livestreamStatusResyncManager =
                        ShopeeApplication.get().appUserComponent.getChatLivestreamStatusResyncManager()
                    BackgroundExecutor.execute(
                        ChatLivestreamStatusResyncTask(livestreamStatusResyncManager),
                        null,
                        0L,
                        "ChatLivestreamStatusResyncManager"
                    )
                    // resync conversations
                    if (featureToggle.isEnabled(
                            "4af5459e063740fd7a6bb03ef81e180dfc8b6526e24d4c57878c9c312f377bb6",
                            null
                        )
                    ) {
                        chatResyncAction.execute(SyncChatListUpdateInteractor.Action())
                    }
                }
                val store = ShopeeApplication.get().appUserComponent.getSubAccountInteractors()
                // The sub-account login syncs all conversations and the latest ones. It then
                // either clears the stores or resets them, depending on whether the user changed.
                if (method == 6) {
                    store.syncAllConversationInteractor.execute(SyncAllConversationParam())
                    store.syncLatestConversationInteractor.execute()
                    val chatStore = store.chatStore
                    // for new login, clear all the chats
                    if (isNewLogin) {
                        chatStore.pendingItems.clear()
                        // For a new user, the conversation stores of types 3 and 2 are emptied,
                        // and each empty map is published so observers drop the previous user's
                        // list.
                        for (type in listOf(3, 2)) {
                            val conversationStore = chatStore.getConversationStore(type)
                            conversationStore.conversations.clear()
                            conversationStore.publisher.publish(conversationStore.conversations)
                        }
                    } else {
                        // For the same user, every conversation is reset but kept, and then
                        // published. Pending items are cleared and needsSync is set before the
                        // unread and local-request syncs start in the background.
                        for (type in listOf(3, 2)) {
                            val conversationStore = chatStore.getConversationStore(type)
                            for (conversation in conversationStore.conversations.values) {
                                conversation.reset()
                            }
                            conversationStore.publisher.publish(conversationStore.conversations)
                        }
                        chatStore.pendingItems.clear()
                        chatStore.needsSync.set(true)
                        BackgroundExecutor.execute(
                            SyncUnreadDataTask(chatStore),
                            null,
                            0L,
                            "syncUnreadData"
                        )
                        BackgroundExecutor.execute(
                            SyncAllLocalRequestTask(chatStore),
                            null,
                            0L,
                            "syncAllLocalRequest"
                        )
                    }
                    store.sendChatEventInteractor.execute(SendChatEventInteractor.Param())
                    // Each registry set is cleared under its own lock, so threads that lock the
                    // same sets never see a half-cleared set.
                    synchronized(SyncedIdRegistry.syncedIds) {
                        SyncedIdRegistry.syncedIds.clear()
                    }
                    synchronized(SyncedIdRegistry.pendingIds) {
                        SyncedIdRegistry.pendingIds.clear()
                    }
                }
                // refresh friend status count
                val friendsManager = FriendsManager
                // loadNewSdkFlag picks the friends path: the UI API, called only if it is
                // non-null, or the older friends module. Both report the same pair of true flags.
                if (friendsManager.loadNewSdkFlag()) {
                    friendsManager.getUiApi()
                        ?.updateFriendStatusCount(
                            FriendLogoutLoginReportData(true, true)
                        )
                } else {
                    friendsManager.getFriendsModule().updateFriendStatusCount(true, true)
                }
            } else {
                // A verify login skips all the syncing above and only posts NEW_SWITCH_ACCOUNT.
                EventBus.post("NEW_SWITCH_ACCOUNT", EventBusMessage(), networkBus)
            }

            if (!isVerifyLoginState) {
                // The red dot refresh is requested with true only on non-verify logins.
                chatInteractor.execute(RedDotInteractor.RedDotRequest(true))
            }

            CookieDialogManager.hide()

            // Every successful login ends by reporting to the SDK bus as JSON, with the method,
            // whether the user changed and the verify flag.
            val loginStateEvent = LoginStateEvent(true, method, isNewLogin, isVerifyLoginState)
            SdkHelper.getEventBus().post(
                "notifyLoginStatus",
                JsonEvent(loginStateEvent.json)
            )
        }
    }

    companion object {
        @JvmField
        var userLoggedIn: Boolean = false

        @JvmField
        var loginProcessed: Boolean = false
    }

}
