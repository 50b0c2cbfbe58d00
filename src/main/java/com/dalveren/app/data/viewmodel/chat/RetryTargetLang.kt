package com.dalveren.app.data.viewmodel.chat

/**
 * Asks to translate one chat message again, into secTargetLang (a language code; null for the
 * default language).
 */
data class RetryTargetLang(val messageId: Long, val secTargetLang: String?)
