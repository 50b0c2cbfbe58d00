/*
 * Bundles a search keyword with its matched message ids; only focusMessageId can be reassigned.
 */
package com.dalveren.app.data.viewmodel.chat

data class ChatHighlightInfo(
        val keyword: String,
        val highlightMessageIds: List<Long>,
        var focusMessageId: Long
)
