package com.dalveren.marketplacecomponents.view

/** A feature component view that shows text resolved from its template. */
interface ComponentView {
    /** The text to show for [text] (a literal or a key of the component's texts). */
    fun resolveText(text: String?): String
}
