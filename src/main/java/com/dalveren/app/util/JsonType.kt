package com.dalveren.app.util

/**
 * What a JSON value holds, as far as the app tells them apart.
 */
enum class JsonType {
    Null,
    Boolean,
    Number,
    String,
    Unsupported
}
