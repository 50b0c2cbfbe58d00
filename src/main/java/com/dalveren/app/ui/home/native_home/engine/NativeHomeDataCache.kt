package com.dalveren.app.ui.home.native_home.engine

import com.dalveren.app.application.ShopeeApplication
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap

/**
 * What the home page's scripts read from the app between their runs: the daily discovery items
 * they leave over for a later page, by the item's dynamic id, and the signed-in account. No file
 * tells of a limit info or a prefetch config that the page's data gives, so none is kept.
 */
object NativeHomeDataCache {

    @JvmField
    val jsonCache = ConcurrentHashMap<Int, JSONObject>()

    @JvmStatic
    fun getLimitInfo(isFeaturedCollection: Boolean, typeId: Long, itemId: Int): JSONObject? = null

    @JvmStatic
    fun getPrefetchConfig(): JSONObject? = null

    /** The signed-in user's id, shop and name; null when no one is signed in. */
    @JvmStatic
    fun getAccountInfo(): JSONObject? {
        val user = ShopeeApplication.get().component.userInfo()
        if (user == null || !user.isLoggedIn) return null
        return JSONObject().apply {
            put("userid", user.userId)
            put("shopid", user.shopId)
            put("username", user.username ?: "")
        }
    }
}
