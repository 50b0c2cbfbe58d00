package com.dalveren.app.ui.base

/**
 * A list that shows a footer row while a provider is set; null removes the footer.
 */
interface FooterViewHost {
    fun setFooterProvider(provider: FooterViewHelper.Provider?)
}
