/*
 * Predicate function value that is true when a JSON primitive holds a number.
 */
package com.dalveren.luban.common.utils.gson

import com.google.gson.JsonPrimitive

val IsNumberPrimitive = object : (JsonPrimitive) -> Boolean {
    override fun invoke(element: JsonPrimitive): Boolean {
        return element.isNumber
    }
}
