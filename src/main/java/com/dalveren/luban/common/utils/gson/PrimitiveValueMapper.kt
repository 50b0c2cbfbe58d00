package com.dalveren.luban.common.utils.gson

import com.google.gson.JsonPrimitive

@Suppress("ObjectPropertyName")
val PrimitiveValueMapper = object : (JsonPrimitive) -> Any? {
    override fun invoke(element: JsonPrimitive): Any? {
        // Wraps getAsNumber() as a function value that can be passed as a mapper.
        return element.asNumber
    }
}
