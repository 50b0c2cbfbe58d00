package com.dalveren.app.data.store.theme

/**
 * The look of the top bar that a campaign or the home page's nav bar sets: its background images
 * and the colour of its icons, given as a name. A colour of "white" gives theme type 1 (white
 * icons on the image); any other gives 0 (the app's primary colour).
 */
data class ActionBarTheme(
    val fullStandardBgUrl: String,
    val halfStandardBgUrl: String,
    val color: String
) {
    val themeType: Int
        get() = if ("white".equals(color, ignoreCase = true)) 1 else 0
}
