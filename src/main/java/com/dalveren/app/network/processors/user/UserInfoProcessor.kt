package com.dalveren.app.network.processors.user

import com.ixtefen.android.appkit.eventbus.EventBusMessage
import com.ixtefen.android.appkit.tools.AppTools
import com.ixtefen.android.appkit.tools.helper.IdHelper
import com.dalveren.app.data.store.UserBriefStore
import com.dalveren.app.data.store.UserInfoStore
import com.dalveren.app.data.viewmodel.UserData
import com.dalveren.app.database.orm.bean.DBUserBrief
import com.dalveren.app.database.orm.bean.DBUserInfo
import com.dalveren.app.manager.NetworkRequestManager
import com.dalveren.app.network.NetworkCodec
import com.dalveren.app.network.processors.BaseProcessor
import com.dalveren.app.util.EventBus
import com.dalveren.protocol.action.ResponseUserInfo

/**
 * Handles command 63, the answer to GetUserInfoRequest: the users it carries are stored as the
 * signed-in user's user briefs and user info and posted (GET_USER_INFO_LOAD) to the screens
 * waiting for them. A refused request stores nothing.
 */
class UserInfoProcessor(
    private val eventBus: EventBus,
    private val userBriefStore: UserBriefStore,
    private val userInfoStore: UserInfoStore
) : BaseProcessor() {

    override fun cmdId(): Int = 63

    override fun onPacket(data: ByteArray, length: Int) {
        val response = NetworkCodec.wire.parseFrom(data, 0, length, ResponseUserInfo::class.java)
        NetworkRequestManager.getInstance().removeRequest(response.requestid)
        if (AppTools.toInt(response.errcode) != 0) {
            return
        }
        val cacheTime = IdHelper.getCurrentTime()
        val briefs = response.user.map { user ->
            DBUserBrief().apply {
                setUserId(AppTools.toInt(user.userid))
                setUserName(user.username)
                setPortrait(user.portrait)
                setPhone(user.phone)
                setShopId(AppTools.toInt(user.shopid))
                setStatus(AppTools.toInt(user.status))
                setOfficialShop(AppTools.toBoolean(user.is_official_shop))
                setShopeeVerified(AppTools.toInt(user.shopee_verified) == 1)
                setCacheTime(cacheTime)
            }
        }
        userBriefStore.saveUserBriefs(briefs)
        briefs.forEach { brief ->
            userInfoStore.saveUserInfo(DBUserInfo().apply {
                setUserId(brief.userId)
                setUserName(brief.userName)
                setAvatarId(brief.portrait)
                setPhoneNumber(brief.phone)
                setShopId(brief.shopId)
            })
        }
        val users = briefs.map { brief ->
            UserData().apply {
                setUserId(brief.userId)
                setUserName(brief.userName)
                setPortrait(brief.portrait)
                setPhoneNumber(brief.phone)
                setShopId(brief.shopId)
                setUserStatus(brief.status)
                setIsOfficialShop(brief.isOfficialShop)
                setIsVerifiedShop(brief.shopeeVerified == 1)
            }
        }
        eventBus.post("GET_USER_INFO_LOAD", EventBusMessage(users))
    }
}
