/*
 * Adds intent-extra injection and view-change notifications on top of VerifyOtpActivity, using the
 * androidannotations HasViews and OnViewChangedNotifier types. Extras are read before
 * super.onCreate and again whenever the intent is replaced. Each setContentView overload notifies
 * listeners after the content is set. onActivityResult parses a channel choice returned for
 * request 9281 and hands it to the OTP view.
 */
package com.dalveren.app.ui.auth2.otp

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.app.react.protocol.PopData
import com.dalveren.app.react.protocol.VCodeSelectedData
import com.dalveren.app.web.WebRegister
import org.androidannotations.api.view.HasViews
import org.androidannotations.api.view.OnViewChangedNotifier

public class VerifyOtpActivity_ : VerifyOtpActivity(), HasViews {

    val onViewChangedNotifier_ = OnViewChangedNotifier()

    public override fun onCreate(savedInstanceState: Bundle?) {
        // This activity's notifier is installed for the length of onCreate and the previous one is
        // put back afterwards, so registrations made during creation go to this activity.
        val previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_)
        // Runs before super.onCreate so the fields hold the extras before the base class sets up.
        injectExtras_()
        super.onCreate(savedInstanceState)
        OnViewChangedNotifier.replaceNotifier(previousNotifier_)
    }

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        onViewChangedNotifier_.notifyViewChanged(this)
    }

    public override fun setIntent(newIntent: Intent?) {
        super.setIntent(newIntent)
        // A replaced intent is read again; keys it lacks leave the earlier values in place.
        injectExtras_()
    }

    fun injectExtras_() {
        val extras_ = intent.extras
        extras_?.also {
            if (it.containsKey("isSwitchAccount")) {
                // The serializable value is cast to Boolean?, so a missing value gives null.
                isSwitchAccount = it.getSerializable("isSwitchAccount") as Boolean?
            }
            if (it.containsKey("fromSource")) {
                fromSource = it.getString("fromSource")
            }
            if (it.containsKey("isEmphasizeWhatsAppOtpToggleOn")) {
                emphasizeWhatsAppOtp = it.getBoolean("isEmphasizeWhatsAppOtpToggleOn")
            }
        }
    }

    override fun setContentView(view: View?, params: ViewGroup.LayoutParams?) {
        super.setContentView(view, params)
        onViewChangedNotifier_.notifyViewChanged(this)
    }

    override fun setContentView(view: View?) {
        super.setContentView(view)
        onViewChangedNotifier_.notifyViewChanged(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Results for any other request code get only the base handling.
        if (requestCode == 9281) {
            // A null intent becomes an empty bundle, so popJsonStr is null and no channel is
            // parsed.
            val extras = intent?.extras ?: Bundle()
            val popJsonStr = extras.getString("popData")
            var vCodeChannelSelectedResult: VCodeSelectedData? = null
            if (resultCode == RESULT_OK) {
                // Two parses are made: popData from the extra, then its data field as
                // VCodeSelectedData. A failure is only logged, and the result stays null.
                try {
                    val popData = WebRegister.gson.fromJson(popJsonStr, PopData::class.java)
                    vCodeChannelSelectedResult = WebRegister.gson.fromJson(popData.data, VCodeSelectedData::class.java)
                } catch (e: Exception) {
                    AppLogger.d(e)
                }
            }
            // Called for every result of this request, including cancel and parse failure, and
            // then with a null channel.
            otpView?.onChannelSelected(vCodeChannelSelectedResult?.channel)
        }
    }

    /**
     * The cast is unchecked, so asking for the wrong view type fails at the caller.
     */
    public override fun <T : View?> internalFindViewById(id: Int): T? {
        @Suppress("UNCHECKED_CAST")
        return findViewById<View>(id) as T?
    }
}
