/*
 * Builds success and error events for the login and sign-up pages and logs each one through
 * UserActionV3. Each public method collects only the values it was given into a JsonObject, then
 * hands page type, operation and data to logEvent, which wraps them in Info and TrackingEvent.
 * Sign-up success also reads acquisition_source from the current flow held by FlowStateHolder.
 */
package com.dalveren.app.ui.auth2.tracking

import com.google.gson.JsonObject
import com.dalveren.app.tracking.trackingv3.model.Info
import com.dalveren.app.tracking.trackingv3.model.TrackingEvent
import com.dalveren.app.tracking.trackingv3.model.UserActionV3
import com.dalveren.app.ui.auth2.flow.FlowStateHolder

/**
 * 通过 UserActionV3 发送 login/sign_up 下的成功与 error 埋点。
 *
 */
object AuthEventTracker {

    /**
     * 组装最小上下文并发送事件。
     * pageType：如 login、sign_up。
     * operation：如 action_login_success、action_error_toast 等。
     */
    private fun logEvent(
        pageType: String,
        operation: String,
        section: String? = null,
        subSection: String? = null,
        data: JsonObject? = null
    ) {
        // An empty operation is left off the builder instead of being set, and data is attached
        // only when it is given.
        val builder = Info.InfoBuilder.builder().withPageType(pageType)
        if (operation.isNotEmpty()) builder.withOperation(operation)
        data?.let { builder.withData(it) }
        UserActionV3.create(TrackingEvent(builder.build())).log()
    }

    /**
     * 登录成功：action_login_success，带 login_option 与 from_source（来源）。
     * @param loginType 登录方式
     * @param fromSource 来源页面，可选
     */
    fun logLoginSuccess(
        loginType: String,
        fromSource: String? = null
    ) {
        // login_option is added even when loginType is empty, while from_source is added only when
        // non-empty.
        val data = JsonObject().apply { addProperty("login_option", loginType) }
        if (!fromSource.isNullOrEmpty()) {
            data.addProperty("from_source", fromSource)
        }
        logEvent("login", "action_login_success", data = data)
    }

    /**
     * 注册成功：action_sign_up_success，带 register_channel（注册通道）。
     * @param registerChannel 注册通道
     * @param fromSource 来自哪个页面，可选
     */
    fun logSignUpSuccess(
        registerChannel: String? = null,
        fromSource: String? = null,
    ) {
        val data = JsonObject().apply {
            if (!registerChannel.isNullOrEmpty()) addProperty("register_channel", registerChannel)
            if (!fromSource.isNullOrEmpty()) addProperty("from_source", fromSource)
            // Add acquisition source from FlowStateHolder if present
            val flow = FlowStateHolder.currentFlow
            // A missing flow, missing extras or a missing key all give null, which matches no
            // branch below and adds nothing.
            val acquisitionSource = flow?.extras?.get("acquisition_source")
            // Only String, Number, Boolean and Char values are recorded, matching the addProperty
            // overloads; an empty string or any other type is dropped. For example, an extras
            // value of 3 becomes acquisition_source 3.
            when (acquisitionSource) {
                is String -> if (acquisitionSource.isNotEmpty()) addProperty("acquisition_source", acquisitionSource)
                is Number -> addProperty("acquisition_source", acquisitionSource)
                is Boolean -> addProperty("acquisition_source", acquisitionSource)
                is Char -> addProperty("acquisition_source", acquisitionSource)
            }
        }
        logEvent("sign_up", "action_sign_up_success", data = data)
    }

    /**
     * 错误 toast 展示时 action_error_toast。
     * @param pageType 当前页面
     * @param beErrorCode BE 接口返回的错误码（若有）
     * @param feErrorMessage 前端展示的错误文案（若有）
     * @param scenario 异常场景描述（若有）
     */
    fun logActionError(
        pageType: String,
        beErrorCode: Int? = null,
        feErrorMessage: String? = null,
        scenario: String? = null,
        fromSource: String? = null
    ) {
        val data = JsonObject().apply {
            // A zero error code is still recorded, because only null is skipped; the text fields
            // need non-empty values.
            beErrorCode?.let { addProperty("be_error_code", it) }
            if (!feErrorMessage.isNullOrEmpty()) addProperty("fe_error_message", feErrorMessage)
            if (!scenario.isNullOrEmpty()) addProperty("scenario", scenario)
            if (!fromSource.isNullOrEmpty()) addProperty("from_source", fromSource)
        }
        logEvent(pageType, "action_error_toast", data = data)
    }
}
