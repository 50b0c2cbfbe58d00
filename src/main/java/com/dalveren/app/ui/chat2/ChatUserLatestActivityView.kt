/*
 * A white panel that shows a user's latest activity through an optional React view wrapper and is
 * opened and closed from the chat view. show and hide change visibility, notify the wrapper, and
 * rotate the chat view's activity arrow to 180 or 0 degrees. Opening through toggle also records a
 * status banner click when both the user id and the relation status are known.
 */
package com.dalveren.app.ui.chat2

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.ixtefen.android.appkit.tools.AppTools
import com.google.gson.JsonObject
import com.dalveren.app.data.viewmodel.UserData
import com.dalveren.app.domain.interactor.PhoneContactRelationInteractor
import com.dalveren.es.R

class ChatUserLatestActivityView(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs, 0) {

    interface VisibilityChangeListener

    var relationInteractor: PhoneContactRelationInteractor? = null
    var reactBridge: com.dalveren.sdk.modules.ui.react.ReactViewWrapper? = null
    var userData: UserData? = null

    var onVisibilityChange: VisibilityChangeListener? = null

    init {
        setBackgroundColor(context.resources.getColor(R.color.white))
    }

    val hideAction = LatestActivityRefresher(this)

    fun hide() {
        this.visibility = GONE
        reactBridge?.onHide()
        onVisibilityChange?.apply {
            // The listener is cast to BaseChatViewVisibilityListener, so any other implementation
            // throws ClassCastException here.
            val holder = this as BaseChatViewVisibilityListener
            holder.chatView.mActivityArrow.animate().rotation(0f).start()
        }

        handler?.removeCallbacks(Runnable { hideAction() })
    }

    fun show() {
        this.visibility = VISIBLE
        reactBridge?.onShow()
        onVisibilityChange?.apply {
            val holder = this as BaseChatViewVisibilityListener
            holder.chatView.mActivityArrow.animate().rotation(180f).start()
        }
    }

    fun toggle() {
        // Without a wrapper, toggle only hides, so the panel never opens this way.
        if (reactBridge == null) {
            hide()
        } else {
            // Only VISIBLE and GONE are handled; an INVISIBLE panel is left as it is.
            when (visibility) {
                VISIBLE -> {
                    hide()
                }
                GONE -> {
                    show()
                    val userId = userData?.userId
                    val status = relationInteractor?.relationInfo?.status
                    if (userId != null && status != null) {
                        val data = JsonObject()
                        data.addProperty("friend_userid", userId)
                        data.addProperty("status_banner", status)
                        ChatTracker.trackWithSection("chat_window", "click", null, "status_banner", data, 0)
                    }
                }
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Height is forced to exactly 65% of the screen width whatever the parent's height spec
        // is; for example, a width of 1080 px gives 702 px.
        val maxHeight = AppTools.getScreenWidth() * 0.65
        super.onMeasure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(maxHeight.toInt(), MeasureSpec.EXACTLY)
        )
    }
}
