/*
 * Treats text typed into a dialog as a deep link. DeepLinkHandler gets the string and a new
 * WebView built on the view's context.
 */
package com.dalveren.app.ui.setting.ForbiddenZone.view

import android.webkit.WebView
import com.dalveren.app.util.ErrorToastUtils
import com.dalveren.app.util.deeplink.DeepLinkHandler
import com.dalveren.materialdialogs.MaterialDialog

internal class DeepLinkCallback(private val presenter: ForbiddenZoneView) : MaterialDialog.InputCallback {
    override fun onInput(dialog: MaterialDialog?, input: CharSequence) {
        // A false return means the handler did not take the link, and the user then sees an error
        // toast.
        if (!DeepLinkHandler.handleUrl(WebView(presenter.context), input.toString())) {
            ErrorToastUtils.showToast(
                "the provided deep link is not in Whitelist"
            )
        }
    }
}
