/*
 * Groups an endpoint's path, params and method as plain strings.
 */
package com.dalveren.app.data.viewmodel

data class EndpointConfig(
    val path: String = "",
    val params: String = "",
    val method: String = ""
)
