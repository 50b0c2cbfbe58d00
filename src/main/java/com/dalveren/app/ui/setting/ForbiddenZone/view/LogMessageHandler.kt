/*
 * Shows a toast with AppTools.lookup's value for the given string, or "not present" when the
 * lookup returns null.
 */
package com.dalveren.app.ui.setting.ForbiddenZone.view

import com.ixtefen.android.appkit.tools.AppTools
import com.dalveren.app.manager.ToastManager

internal object LogMessageHandler: (String) -> Unit {
    override fun invoke(logString: String) {
        ToastManager.instance.showToastInternal(AppTools.lookup(logString) ?: "not present", null)
    }
}
