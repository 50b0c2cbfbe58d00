/*
 * Wraps one required non-null string that has no default value.
 */
package com.dalveren.app.web.protocol

data class MainPageRouteData(
        val tabapprl: String
)
