package com.dalveren.app.ui.subaccount.data.store

import android.content.Context
import android.content.SharedPreferences
import com.dalveren.app.application.ShopeeApplication
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ixtefen.android.appkit.logging.AppLogger

/** Id lists (e.g. the orders of a managed shop with a buyer) kept as JSON arrays by key. */
open class IdStore(
    val mPref: SharedPreferences = ShopeeApplication.get().getSharedPreferences("sa_id_store", Context.MODE_PRIVATE),
) {
    /** The ids of a JSON array such as "[1,2]"; an unreadable value gives none. */
    fun parseIds(json: String?): List<Long> = try {
        Gson().fromJson<List<Long>>(json ?: "[]", object : TypeToken<List<Long>>() {}.type) ?: emptyList()
    } catch (e: Exception) {
        AppLogger.d(e)
        emptyList()
    }
}
