package com.dalveren.luban.common.utils.gson

import com.google.gson.JsonElement

@Suppress("ObjectPropertyName")
val ElementMapper = object : (JsonElement) -> Any? {
    override fun invoke(element: JsonElement): Any? {
        // Wraps getAsJsonPrimitive() as a function value that can be passed as a mapper.
        return element.asJsonPrimitive
    }
}
