package com.dalveren.app.ui.home.tabcontroller.components.web

/**
 * Title shown in the action bar and the URL the tab loads.
 */
data class WebTabContent(
    val title: String, // Web tab display title
    val url: String    // Web URL to load
)
