/*
 * Holds one shared Gson that skips transient and static fields, and serializes any value with it,
 * returning an empty string if serialization throws.
 */
package com.dalveren.luban.common.utils.gson

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.lang.reflect.Modifier

object GsonUtils2 {
    @JvmField
    val gson: Gson = GsonBuilder()
        .excludeFieldsWithModifiers(Modifier.TRANSIENT, Modifier.STATIC)
        .create()

    @JvmStatic
    fun toJson(src: Any?): String {
        try {
            return gson.toJson(src)
        } catch (err: Throwable) {
            return ""
        }
    }
}
