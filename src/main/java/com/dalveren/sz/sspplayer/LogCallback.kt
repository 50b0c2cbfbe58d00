/*
 * Receives log lines through SSPEditorLogCallbackListener and passes only the content to
 * FeatureToggle2.logInfo under the tag "ssp_c++", dropping level and extra.
 */
package com.dalveren.sz.sspplayer

import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2
import com.dalveren.sz.sspeditor.SSPEditorLogCallbackListener

object LogCallback : SSPEditorLogCallbackListener {
    override fun onLog(level: Int, content: String?, extra: Any?) {
        FeatureToggle2.logInfo("ssp_c++", content)
    }
}
