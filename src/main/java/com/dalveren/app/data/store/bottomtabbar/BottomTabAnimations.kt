package com.dalveren.app.data.store.bottomtabbar

import com.google.gson.JsonElement

/**
 * The animations that bottom tab bar messages show on the tabs.
 */
class BottomTabAnimations {

    /**
     * One tab animation: its id (kept among the shown ids once it has been shown), the tooltip
     * text by locale tag, the link a click opens, the image pinned onto the tab and for how long,
     * and the message's JSON as it came, which is handed on to the React tabs.
     */
    class TabAnimation(
        private val id: String?,
        private val texts: Map<String, String>,
        private val link: Link?,
        @JvmField val imagePath: String?,
        @JvmField val duration: Long?,
        @JvmField val json: JsonElement?
    ) {
        fun id(): String? = id

        /** The tooltip text for the locale tag, null when the message has none for it. */
        fun text(localeTag: String?): String? = texts[localeTag]

        fun link(): Link? = link

        fun json(): JsonElement? = json
    }

    /** Where a click on the tab animation goes. */
    class Link(private val url: String?) {
        fun url(): String? = url
    }
}
