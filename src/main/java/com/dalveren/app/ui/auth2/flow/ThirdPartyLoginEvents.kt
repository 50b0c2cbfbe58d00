/*
 * Listens on the network event bus for the results of third-party sign-in and turns them into UI
 * actions for the PromptFlowState it wraps. Register events send the user to a sign-up screen. The
 * screen depends on the runtime type of the presenter's authData and on a feature toggle: it is
 * either a navigator path carrying a JSON payload or ThirdPartySignUpActivity_ started for a
 * result. Fail events report an error code to tracking, and the provider-specific ones also pass
 * the response to presenter.handleError. register() must run before any handler can fire, and
 * unregister() removes the same ten subscriptions.
 */
package com.dalveren.app.ui.auth2.flow

import android.app.Activity
import android.content.Intent
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventBusHandle
import com.ixtefen.android.appkit.eventbus.EventHandler
import com.ixtefen.android.appkit.eventbus.EventBusMessage
import com.dalveren.app.apple.AppleAuthData
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.facebook.FacebookAuthData
import com.dalveren.app.google.GoogleAccount
import com.dalveren.app.network.processors.data.AuthResultData
import com.dalveren.app.network.request.login.VcodeLoginRequest2
import com.dalveren.app.react.modules.app.appmanager.DialogUtils
import com.dalveren.app.tracking.trackingerror.data.TrackContext
import com.dalveren.app.tracking.trackingerror.data.TrackEndpoint
import com.dalveren.app.ui.auth.trackingerror.TrackingErrorHelper
import com.dalveren.app.ui.auth2.signup.ThirdPartySignUpActivity_
import com.dalveren.app.ui.auth2.tracking.AuthTracker
import com.dalveren.app.web.protocol.ThirdPartyAuthData
import com.dalveren.navigator.JsonHolder
import com.dalveren.navigator.NavigationPath
import com.dalveren.protocol.action.ResponseCommon
import com.dalveren.user.externalaccount.line.LineAuthData

/**
 * presenter is read each time an event is handled, so the handlers see its authData, request and
 * fromSource as they are at dispatch time, not as they were at construction.
 */
class ThirdPartyLoginEvents(val presenter: PromptFlowState) : EventBusHandle {

    /**
     * One instance serves all four *_LOGIN_REGISTER events. It ignores the message and branches on
     * presenter.authData, so the event name does not choose the screen. Every branch needs a
     * non-null activity from getActivity(); if there is none, the let block is skipped and nothing
     * happens.
     */
    val registerHandler = object : EventHandler {

        override fun onEvent(msg: EventBusMessage) {
            var activity: Activity?
            presenter.run {
                // Left out: the tracking call that fired here for every register event
                // (component.userComponent().trackingComponent().eventTracker.track()): no
                // component has a userComponent() or trackingComponent(), and the app's
                // EventTracker logs a named event, which this call names nowhere.

                // Any authData type outside the four below does nothing.
                val authData = this.authData
                if (authData is FacebookAuthData) {
                    activity = this.getActivity()
                    activity?.let {
                        // The toggle manager and the navigator are fetched from the application
                        // component on every event instead of being cached.
                        val featureToggleManager = ShopeeApplication.get().component.featureToggleManager()
                        // Left out: component.warmUp(). No component, and no extension, has a
                        // warmUp(); the tree's warm-ups are PageWarmUpManager's by page id (only
                        // HOME_PAGE, which the launch warms) and the plug-ins'
                        // onWarmUpHeavyObjects (run by the launch too); none tells what a sign-up
                        // would warm.
                        val navigator = ShopeeApplication.get().component.navigator()

                        featureToggleManager.isToggleOnOrDefault("657ced90d1b79174a95afd2ced7513286a7790f429805ede814842fade243b57", false)
                        val isToggleOnFpePhoneSignUpPage = featureToggleManager.isToggleOnOrDefault("9f15dc5caedbdc87fb18d839a74bc7684aa971a771312c134fa7734dd4f34420", false)

                        // Only this second toggle chooses the route. When it is on, a payload
                        // serialized to a JsonObject through JsonHolder.gson goes to the
                        // path-based registration page. When it is off, the native sign-up
                        // activity is started.
                        if (isToggleOnFpePhoneSignUpPage) {
                            // This Facebook payload sets only fromSource. The Google, Apple and
                            // Line payloads below also set the authData itself.
                            val data = ThirdPartyAuthData<FacebookAuthData>()
                            data.fromSource = fromSource
                            navigator.navigateWithData(it, NavigationPath.ofPath("n/FACEBOOK_REGISTRATION"), JsonHolder.gson.toJsonTree(data).asJsonObject)
                        } else {
                            // The Facebook intent carries no thirdPartAppType or data extra,
                            // unlike the other three branches. It uses request code 8, so the
                            // result comes back to this activity's onActivityResult with that
                            // code.
                            val intent = Intent(it, ThirdPartySignUpActivity_::class.java)
                            intent.putExtra("fromSource", fromSource)
                            it.startActivityForResult(intent, 8, null)
                        }
                    }
                } else if (authData is GoogleAccount) {
                    activity = this.getActivity()
                    activity?.let {
                        val featureToggleManager = ShopeeApplication.get().component.featureToggleManager()
                        // Left out: component.warmUp(), as in the Facebook branch.
                        val navigator = ShopeeApplication.get().component.navigator()

                        featureToggleManager.isToggleOnOrDefault("657ced90d1b79174a95afd2ced7513286a7790f429805ede814842fade243b57", false)
                        val isToggleOnFpePhoneSignUpPage = featureToggleManager.isToggleOnOrDefault("9f15dc5caedbdc87fb18d839a74bc7684aa971a771312c134fa7734dd4f34420", false)

                        if (isToggleOnFpePhoneSignUpPage) {
                            val data = ThirdPartyAuthData<GoogleAccount>()
                            data.fromSource = fromSource
                            data.authData = authData
                            navigator.navigateWithData(it, NavigationPath.ofPath("n/GOOGLE_REGISTRATION"), JsonHolder.gson.toJsonTree(data).asJsonObject)
                        } else {
                            val intent = Intent(it, ThirdPartySignUpActivity_::class.java)
                            // thirdPartAppType is 3 for GoogleAccount, 4 for AppleAuthData and 2
                            // for LineAuthData. Intent.putExtra only accepts authData as a
                            // Serializable or Parcelable overload.
                            intent.putExtra("thirdPartAppType", 3)
                            intent.putExtra("data", authData)
                            intent.putExtra("fromSource", fromSource)
                            // On Android a negative request code starts the activity with no
                            // result returned, so the Google path, and likewise the Apple path,
                            // gets no onActivityResult callback.
                            it.startActivityForResult(intent, -1, null)
                        }
                    }
                } else if (authData is AppleAuthData) {
                    activity = this.getActivity()
                    activity?.let {
                        val featureToggleManager = ShopeeApplication.get().component.featureToggleManager()
                        // Left out: component.warmUp(), as in the Facebook branch.
                        val navigator = ShopeeApplication.get().component.navigator()

                        featureToggleManager.isToggleOnOrDefault("657ced90d1b79174a95afd2ced7513286a7790f429805ede814842fade243b57", false)
                        val isToggleOnFpePhoneSignUpPage = featureToggleManager.isToggleOnOrDefault("9f15dc5caedbdc87fb18d839a74bc7684aa971a771312c134fa7734dd4f34420", false)

                        if (isToggleOnFpePhoneSignUpPage) {
                            val data = ThirdPartyAuthData<AppleAuthData>()
                            data.fromSource = fromSource
                            data.authData = authData
                            navigator.navigateWithData(it, NavigationPath.ofPath("n/APPLE_REGISTRATION"), JsonHolder.gson.toJsonTree(data).asJsonObject)
                        } else {
                            val intent = Intent(it, ThirdPartySignUpActivity_::class.java)
                            intent.putExtra("thirdPartAppType", 4)
                            intent.putExtra("data", authData)
                            intent.putExtra("fromSource", fromSource)
                            it.startActivityForResult(intent, -1, null)
                        }
                    }
                } else if (authData is LineAuthData) {
                    activity = this.getActivity()
                    activity?.let {
                        val featureToggleManager = ShopeeApplication.get().component.featureToggleManager()
                        // Left out: component.warmUp(), as in the Facebook branch.
                        val navigator = ShopeeApplication.get().component.navigator()

                        featureToggleManager.isToggleOnOrDefault("657ced90d1b79174a95afd2ced7513286a7790f429805ede814842fade243b57", false)
                        val isToggleOnFpePhoneSignUpPage = featureToggleManager.isToggleOnOrDefault("9f15dc5caedbdc87fb18d839a74bc7684aa971a771312c134fa7734dd4f34420", false)

                        if (isToggleOnFpePhoneSignUpPage) {
                            val data = ThirdPartyAuthData<LineAuthData>()
                            data.fromSource = fromSource
                            data.authData = authData
                            navigator.navigateWithData(it, NavigationPath.ofPath("n/LINE_REGISTRATION"), JsonHolder.gson.toJsonTree(data).asJsonObject)
                        } else {
                            val intent = Intent(it, ThirdPartySignUpActivity_::class.java)
                            intent.putExtra("thirdPartAppType", 2)
                            intent.putExtra("data", authData)
                            intent.putExtra("fromSource", fromSource)
                            // Line uses request code 29, so its sign-up result is delivered back
                            // to the launching activity with that code.
                            it.startActivityForResult(intent, 29, null)
                        }
                    }

                }
            }
        }
    }

    /**
     * Acts only when presenter.request is a VcodeLoginRequest2. Any other request, null included,
     * skips both the dialog and the tracking. msg.data must be an AuthResultData, or the cast
     * throws ClassCastException.
     */
    val loginFailHandler = object : EventHandler {
        override fun onEvent(msg: EventBusMessage) {
            val result = msg.data as AuthResultData
            if (presenter.request is VcodeLoginRequest2) {
                // Code 111 also opens the reset-password dialog with the server's message,
                // provided an activity is present. Every code, 111 included, is then tracked
                // below.
                if (result.code == 111) {
                    presenter.run {
                        val activity = this.getActivity()
                        if (activity != null) {
                            DialogUtils.showResetPasswordDialog(activity, result.message, fromSource)
                        }
                    }
                }
                // The context is picked from the type of authData; for example, a LineAuthData
                // presenter reports CONNECT_TO_LINE. Any other type, or null, falls to UNKNOWN.
                // The request and the numeric result code are passed along unchanged.
                TrackingErrorHelper.trackError(
                        when (presenter.authData) {
                            is GoogleAccount -> TrackContext.CONNECT_TO_GOOGLE
                            is FacebookAuthData -> TrackContext.CONNECT_TO_FACEBOOK
                            is LineAuthData -> TrackContext.CONNECT_TO_LINE
                            is AppleAuthData -> TrackContext.CONNECT_TO_APPLE
                            else -> TrackContext.UNKNOWN
                        },
                        presenter.request,
                        result.code
                )
            }
        }
    }

    /**
     * Facebook and Line failures arrive wrapped in AuthResultData and use its response field.
     * Google and Apple failures carry a ResponseCommon directly. Each cast must match what the
     * publisher posts for that event.
     */
    val facebookFailHandler = object : EventHandler {
        override fun onEvent(msg: EventBusMessage) {
            val result = msg.data as AuthResultData
            TrackingErrorHelper.tracker.reportLocal(
                    TrackContext.CONNECT_TO_FACEBOOK,
                    TrackEndpoint.CMD_FACEBOOK_LOGIN,
                    result.response.errcode
            )
            // The error code is reported locally first. presenter.handleError then decides how the
            // flow reacts to the same response.
            presenter.handleError(result.response)
        }
    }

    val lineFailHandler = object : EventHandler {
        override fun onEvent(msg: EventBusMessage) {
            val result = msg.data as AuthResultData
            TrackingErrorHelper.tracker.reportLocal(
                    TrackContext.CONNECT_TO_LINE,
                    TrackEndpoint.CMD_LINE_LOGIN,
                    result.response.errcode
            )
            presenter.handleError(result.response)
        }
    }

    val googleFailHandler = object : EventHandler {
        override fun onEvent(msg: EventBusMessage) {
            // Here msg.data is the ResponseCommon itself, not an AuthResultData, so errcode is
            // read from it directly.
            val response = msg.data as ResponseCommon
            TrackingErrorHelper.tracker.reportLocal(
                    TrackContext.CONNECT_TO_GOOGLE,
                    TrackEndpoint.CMD_GOOGLE_LOGIN,
                    response.errcode
            )
            presenter.handleError(response)
        }
    }

    val appleFailHandler = object : EventHandler {
        override fun onEvent(msg: EventBusMessage) {
            val response = msg.data as ResponseCommon
            TrackingErrorHelper.tracker.reportLocal(
                    TrackContext.CONNECT_TO_APPLE,
                    TrackEndpoint.CMD_APPLE_LOGIN,
                    response.errcode
            )
            presenter.handleError(response)
        }
    }

    /**
     * Records a bind_account tracking event tagged with the presenter's fromSource each time a
     * captcha check succeeds. msg.data is cast to String, so a payload of any other type throws.
     */
    val captchaHandler = object : EventHandler {
        override fun onEvent(msg: EventBusMessage) {
            val fromSource = msg.data as String
            AuthTracker.track("bind_account", presenter.fromSource)
        }
    }

    /**
     * Subscribes on NETWORK_BUS only. The event names are fixed strings that must match what
     * publishers post exactly. unregister() relies on these same handler instances to remove each
     * subscription.
     */
    override fun register() {
        EventBus.register("FACEBOOK_LOGIN_REGISTER", registerHandler, EventBus.Bus.NETWORK_BUS)
        EventBus.register("GOOGLE_LOGIN_REGISTER", registerHandler, EventBus.Bus.NETWORK_BUS)
        EventBus.register("APPLE_LOGIN_REGISTER", registerHandler, EventBus.Bus.NETWORK_BUS)
        EventBus.register("LINE_LOGIN_REGISTER", registerHandler, EventBus.Bus.NETWORK_BUS)
        EventBus.register("LOGIN_FAIL", loginFailHandler, EventBus.Bus.NETWORK_BUS)
        EventBus.register("FACEBOOK_LOGIN_FAIL", facebookFailHandler, EventBus.Bus.NETWORK_BUS)
        EventBus.register("LINE_LOGIN_FAIL", lineFailHandler, EventBus.Bus.NETWORK_BUS)
        EventBus.register("GOOGLE_LOGIN_FAIL", googleFailHandler, EventBus.Bus.NETWORK_BUS)
        EventBus.register("APPLE_LOGIN_FAIL", appleFailHandler, EventBus.Bus.NETWORK_BUS)
        EventBus.register("CHECK_CAPTCHA_SUCCEEDED", captchaHandler, EventBus.Bus.NETWORK_BUS)
    }

    /**
     * Intentionally empty, since every event this class handles comes over the network bus.
     */
    override fun registerUI() {
    }

    /**
     * Mirrors register() one-to-one, passing the same event name and handler instance for each of
     * the ten subscriptions.
     */
    override fun unregister() {
        EventBus.unregister("FACEBOOK_LOGIN_REGISTER", registerHandler, EventBus.Bus.NETWORK_BUS)
        EventBus.unregister("GOOGLE_LOGIN_REGISTER", registerHandler, EventBus.Bus.NETWORK_BUS)
        EventBus.unregister("APPLE_LOGIN_REGISTER", registerHandler, EventBus.Bus.NETWORK_BUS)
        EventBus.unregister("LINE_LOGIN_REGISTER", registerHandler, EventBus.Bus.NETWORK_BUS)
        EventBus.unregister("LOGIN_FAIL", loginFailHandler, EventBus.Bus.NETWORK_BUS)
        EventBus.unregister("FACEBOOK_LOGIN_FAIL", facebookFailHandler, EventBus.Bus.NETWORK_BUS)
        EventBus.unregister("LINE_LOGIN_FAIL", lineFailHandler, EventBus.Bus.NETWORK_BUS)
        EventBus.unregister("GOOGLE_LOGIN_FAIL", googleFailHandler, EventBus.Bus.NETWORK_BUS)
        EventBus.unregister("APPLE_LOGIN_FAIL", appleFailHandler, EventBus.Bus.NETWORK_BUS)
        EventBus.unregister("CHECK_CAPTCHA_SUCCEEDED", captchaHandler, EventBus.Bus.NETWORK_BUS)
    }

    /**
     * Empty, matching registerUI(), because no UI-bus subscriptions were made.
     */
    override fun unregisterUI() {
    }
}
