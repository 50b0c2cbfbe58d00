/*
 * Wraps a single reassignable focused message id; data-class equality compares only that id.
 */
package com.dalveren.app.data.viewmodel.chat

data class ChatQuoteHighlightInfo(
        var focusMessageId: Long
)
