/*
 * Reports anti-repack risk tags to the callback, but only when the feature toggle is on.
 */
package com.dalveren.app.network.request.login.util

import android.content.Context
import com.dalveren.app.util.FeatureToggleManager
import com.dalveren.security.AntiRepackManager

class AntiRepackLoginSessionChecker(
    private val antiRepackManager: AntiRepackManager,
    private val featureToggleManager: FeatureToggleManager
) : LoginSessionChecker {
    override fun check(context: Context, callback: LoginSessionChecker.ResultCallback) {
        // The callback is called only when the toggle is on and getRiskTags returns normally;
        // otherwise it is never called.
        if (featureToggleManager.isToggleOnOrDefault("8533c8e8e5bbddbe81e3f21f9a2d0418099c6dd408c3b3f169587839528ef730", null)) {
            try {
                val riskTags = antiRepackManager.getRiskTags(context)
                callback.onResult(riskTags)
            } catch (e: Exception) {
                e.message
            }
        }
    }
}
