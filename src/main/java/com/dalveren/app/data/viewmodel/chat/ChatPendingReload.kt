/*
 * Three mutable flags whose defaults mean visible, no reload pending and fetch needed.
 */
package com.dalveren.app.data.viewmodel.chat

data class ChatPendingReload constructor(
        var isViewVisible: Boolean = true,
        var isPendingReload: Boolean = false,
        var isNeedFetch: Boolean = true
)
