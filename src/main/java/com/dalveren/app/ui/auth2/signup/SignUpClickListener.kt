/*
 * Dispatches the sign-up form's buttons by index to the view's navigator or to the presenter's
 * existing-user delegate. The log-in and reclaim branches also log a V3 user-action click event.
 */
package com.dalveren.app.ui.auth2.signup

import android.view.View
import com.google.gson.JsonObject
import com.dalveren.app.tracking.trackingv3.model.Info
import com.dalveren.app.tracking.trackingv3.model.TrackingEvent
import com.dalveren.app.tracking.trackingv3.model.UserActionV3

/**
 * i selects the button: 0 goes back, 1 logs in, and 2 reclaims the phone number. t must be a
 * SignUpFormView.
 */
class SignUpClickListener(val i: Int, val t: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        // Any i outside 0 to 2 makes the click do nothing.
        when (i) {
            0 -> {
                val t = t as SignUpFormView
                t.navigator.goBack()
            }

            // Log-in fires both a BI click and a V3 event before handing off to the delegate.
            1 -> {
                val t = t as SignUpFormView
                t.trackingSession.biTracker.trackClick("login_button")
                val data = JsonObject()
                data.addProperty("scenario", "sign_up")
                // Both tracked events use page type delink_phone and scenario sign_up and differ
                // only in target type.
                val builder = Info.InfoBuilder.builder().withPageType("delink_phone")
                builder.withOperation("click")
                builder.withTargetType("log_in")
                builder.withData(data)
                UserActionV3.create(TrackingEvent(builder.build())).log()
                t.presenter.existedUserDelegate.onLogin(t.presenter)
            }

            // The delegate runs before the event is logged, so a throwing delegate means no event
            // is logged.
            2 -> {
                val t = t as SignUpFormView
                t.presenter.existedUserDelegate.onReclaimPhoneNumber(t.presenter)
                val data = JsonObject()
                data.addProperty("scenario", "sign_up")
                val builder = Info.InfoBuilder.builder().withPageType("delink_phone")
                builder.withOperation("click")
                builder.withTargetType("reclaim_phone_number")
                builder.withData(data)
                UserActionV3.create(TrackingEvent(builder.build())).log()
            }
        }
    }
}
