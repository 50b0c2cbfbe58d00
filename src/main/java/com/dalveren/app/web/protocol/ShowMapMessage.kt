package com.dalveren.app.web.protocol

/**
 * The place a page asks the map screen to show: its coordinates, the marker's title, the shop's
 * name (a leading "@" is dropped by the route) and the screen's title.
 */
data class ShowMapMessage(
    val latitude: Number,
    val longitude: Number,
    val title: String?,
    val shopname: String?,
    val pageTitle: String?
)
