/*
 * Holds five color strings for the flash sale progress bar, compared by value as a data class.
 */
package com.dalveren.app.ui.home.native_home.view.flashsales

data class FlashSaleProgressBarConfig(
    val progressTrackerColor: String,
    val progressColorStart: String,
    val progressColorEnd: String,
    val progressTextColor: String,
    val progressSoldOutTextColor: String
)
