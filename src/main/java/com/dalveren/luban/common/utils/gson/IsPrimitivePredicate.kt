/*
 * Predicate function value that is true only for JsonPrimitive; JsonNull, objects and arrays give
 * false.
 */
package com.dalveren.luban.common.utils.gson

import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive

val IsPrimitivePredicate = object : (JsonElement) -> Boolean {
    override fun invoke(element: JsonElement): Boolean {
        return element is JsonPrimitive
    }
}
