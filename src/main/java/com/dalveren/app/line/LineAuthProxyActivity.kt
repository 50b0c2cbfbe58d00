/*
 * Short-lived activity that runs the external login for a caller. start launches it for a result,
 * onCreate asks the routed LineIntentProvider for a login intent and starts it, and
 * onActivityResult turns the returned data into an ID token. A token goes back inside a
 * LineAuthData with RESULT_OK; without one, an SDK error is reported and no result is set. The
 * activity finishes on every path.
 */
package com.dalveren.app.line

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.tracking.trackingerror.data.TrackContext
import com.dalveren.app.tracking.trackingerror.data.TrackEndpoint
import com.dalveren.app.ui.auth.trackingerror.TrackingErrorHelper
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.user.externalaccount.line.LineAuthData
import com.dalveren.user.externalaccount.line.LineIntentProvider

class LineAuthProxyActivity : Activity() {
    /**
     * Resolved when the activity is constructed; if the service is missing, onCreate finishes at
     * once.
     */
    private val lineAuth = ServiceRouter.getService(
        ShopeeApplication.get().shopeeContext,
        LineIntentProvider::class.java
    )
    companion object {
        private const val LINE_CHANNEL_ID = "YOUR_LINE_CHANNEL_ID"

        @JvmStatic
        fun start(activity: Activity) {
            activity.startActivityForResult(
                Intent(activity, LineAuthProxyActivity::class.java),
                30
            )
        }
    }

    /**
     * requestCode is not checked, so any returned result is parsed as the login result.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        val token =
            if (lineAuth == null) null else lineAuth!!.parseResult(data)?.lineIdToken
        if (token.isNullOrBlank()) {
            TrackingErrorHelper.tracker.reportSdk(
                TrackContext.CONNECT_TO_LINE,
                TrackEndpoint.LINE_SDK_CONNECT,
                null,
                token.orEmpty()
            )
        } else {
            // The caller reads the token from the LineAuthData under "data" of an OK result.
            setResult(RESULT_OK, Intent().putExtra("data", LineAuthData(null, null, null, null, token)))
        }

        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent = if (lineAuth == null) null else
            lineAuth!!.createIntent(this, LINE_CHANNEL_ID)
        if (intent == null) { finish(); return }
        startActivityForResult(intent, 1912)
    }
}
