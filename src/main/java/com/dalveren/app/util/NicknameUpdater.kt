package com.dalveren.app.util

import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventBusMessage
import com.ixtefen.android.appkit.eventbus.EventHandler
import com.ixtefen.android.appkit.logging.AppLogger
import com.ixtefen.android.appkit.tools.helper.IdHelper
import com.dalveren.app.apm.network.tcp.AppUtil
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.database.DatabaseManager
import com.dalveren.app.database.orm.bean.DBUserInfo
import com.dalveren.app.database.orm.dao.ShopInfoDao
import com.dalveren.app.database.orm.dao.UserInfoDao
import com.dalveren.react.sdk.util.TaskExecutor
import java.sql.SQLException

/**
 * Keeps the locally stored user data in sync after the nickname of the user has been changed.
 */
object NicknameUpdater {

    /**
     * The app's event bus, created before the listener is registered on the event bus.
     */
    @JvmField
    val eventBus: Lazy<com.dalveren.app.util.EventBus> = lazy { com.dalveren.app.util.EventBus() }

    /**
     * Listener for the network event, updates the nickname in the local cache and database.
     */
    @JvmField
    val nicknameEventListener: EventHandler = object : EventHandler {
        override fun onEvent(event: EventBusMessage?) {

            // The update runs as a separate task
            TaskExecutor.execute(NicknameUpdateTask(event))
        }
    }

    /**
     * Registers the listener on the network event bus.
     */
    fun register() {
        // Reading the value forces the lazy event bus to be created before the listener is
        // registered.
        eventBus.value
        EventBus.register(
            "USER_CHANGE_NICKNAME_SUCCESS",
            nicknameEventListener,
            EventBus.Bus.NETWORK_BUS
        )
    }

    private class NicknameUpdateTask(private val event: EventBusMessage?) : Runnable {
        override fun run() {
            // A missing event or non-String data ends the task with nothing changed, not even the
            // in-memory user info.
            val nickname = event?.data as? String ?: return
            val userLoginStore = ShopeeApplication.get().component.userLoginStore()
            val loginStore = ShopeeApplication.get().component.loginStore()
            val userInfo = ShopeeApplication.get().component.userInfo()
            // A missing entry fails this cast and throws, so the task stops before any state is
            // written.
            val userInfoDao = DatabaseManager.getInstance().daoMap["USER_INFO_DAO"] as UserInfoDao
            val shopInfoDao = DatabaseManager.getInstance().daoMap["SHOP_INFO_DAO"] as ShopInfoDao?

            var dbUserInfo: DBUserInfo? = null

            // The in-memory nickname is set before any database work, so the cache saved below
            // holds the new nickname even when every database step fails.
            userInfo.nickname = nickname

            val userId = userInfo.userId
            try {
                val dao = userInfoDao.dao
                dbUserInfo = dao.queryForId(userId)
                AppUtil.createOrUpdateEntity(dao, dbUserInfo)
            } catch (e: SQLException) {
                AppLogger.d(e)
                // On a database failure, the database and user login store writes are skipped, but
                // the cache write still happens.
                dbUserInfo = null
            }

            // only update if user info still exists
            if (dbUserInfo != null) {

                // a record older than a day gets a new timestamp and is not used further
                if (IdHelper.now() - dbUserInfo.lastUpdateTime > 86400) {
                    try {
                        dbUserInfo.lastUpdateTime = IdHelper.now()
                        userInfoDao.dao.createOrUpdate(dbUserInfo)
                    } catch (e: SQLException) {
                        AppLogger.d(e)
                    }
                    // Clearing the record here means the new nickname never reaches the database
                    // or the user login store in this run; only the cache gets it.
                    dbUserInfo = null
                }

            }

            if (dbUserInfo != null) {
                dbUserInfo.nickname = nickname
            }

            // write to cache
            loginStore.userInfoPref.set(userInfo)

            // write to db
            if (dbUserInfo != null) {
                try {
                    dbUserInfo.lastUpdateTime = IdHelper.now()
                    userInfoDao.dao.createOrUpdate(dbUserInfo)
                } catch (e: SQLException) {
                    AppLogger.d(e)
                }

                // This runs even if the database write above threw, so the store can hold a
                // nickname the database lacks.
                userLoginStore.saveDbUserInfo(dbUserInfo)
            }

        }

    }

}
