/*
 * Immutable record of one template: its key, MD5 version string, URL and integer type, compared by
 * value as a data class.
 */
package com.dalveren.app.ui.home.native_home.service

data class TemplateOnlineInfoItem(
    val templateKey: String,
    val templateMd5Version: String,
    val templateUrl: String,
    val templateType: Int
)
