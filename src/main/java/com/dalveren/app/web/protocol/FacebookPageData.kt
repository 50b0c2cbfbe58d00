/*
 * Payload that carries a single nullable page id string from the page.
 */
package com.dalveren.app.web.protocol

data class FacebookPageData(
    val pageId: String?,
)
