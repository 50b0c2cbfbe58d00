/*
 * Adds a left swipe-to-reply gesture to chat message rows through ItemTouchHelper.
 * getMovementFlags allows the swipe only when swipe reply is enabled and the row's message can be
 * replied to, and it records that row as swipedView. While the row is dragged, onChildDraw slows
 * the drag past replyThreshold and draws a reply icon that fades and grows at the list's right
 * edge. The touch listener and convertToAbsoluteDirection share the isCancelled flag: releasing
 * the row sets it, which triggers the reply, stops icon drawing and makes the helper see no swipe
 * direction once.
 */
package com.dalveren.app.ui.chat2

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.ixtefen.android.appkit.tools.AppTools
import com.dalveren.app.apm.network.tcp.AppUtil
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.es.R
import kotlin.math.abs

class SwipeReplyCallback(
    private val recyclerView: RecyclerView,
    context: Context,
    private val chatItemConfig: ChatListState,
    @JvmField val swipeControllerActions: ChatPresenterHolder,
) : ItemTouchHelper.Callback() {
    /**
     * onChildDraw reads the translation of this row, not of the holder it is passed.
     */
    private var swipedView: View? = null
    private var swipedViewHolder: RecyclerView.ViewHolder? = null
    /**
     * One fifth of the screen width; on a 1080 px screen that is 216 px.
     */
    private val swipeThreshold = AppTools.getScreenWidth() / 5

    // half of the reply icon's size, in px
    private val iconSize = AppUtil.dipToPx(28, context) / 2

    /**
     * The full icon size plus swipeThreshold. If 28dp is 84 px, iconSize is 42 and the threshold
     * is 84 + 216 = 300 px.
     */
    private val replyThreshold = (iconSize * 2) + swipeThreshold

    /**
     * Throws at construction if the drawable cannot be loaded.
     */
    private val replyIcon: Drawable = ContextCompat.getDrawable(context, R.drawable.sp_ic_reply)!!
    /**
     * Runs from 0 to 1 and scales both the icon's alpha and its size.
     */
    private var replyProgress = 0f
    private var lastFrameTime = 0L
    private val animationDuration = 150f // ms, 150ms for fade-in/out

    /**
     * Set by the touch listener when the finger lifts or the gesture is cancelled; cleared by
     * convertToAbsoluteDirection.
     */
    private var isCancelled = false

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        if (!chatItemConfig.isSwipeReplyEnabled) {
            return 0
        }
        // Rows without a resolvable message get no movement flags.
        val chatMessage = getChatMessage(recyclerView, viewHolder) ?: return 0

        // canReply is an extension from AppUtil, so it needs the with block to resolve.
        return if (with(AppUtil) { chatMessage.canReply() }) {
            swipedView = viewHolder.itemView
            swipedViewHolder = viewHolder
            // Reply swipe gesture
            ItemTouchHelper.Callback.makeMovementFlags(0, ItemTouchHelper.LEFT)
        } else {
            0
        }
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder,
    ): Boolean {
        // Drag flags are 0, so rows are never reordered.
        return false
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }

    // This is where we handle the swipe views
    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean,
    ) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // Re-installed on every swipe frame, replacing any touch listener already set on the
            // list.
            setTouchListener(recyclerView, viewHolder)
        }
        // track the start of a swipe
        if (dX == 0f && isCurrentlyActive) {
            // Logs the swipe start on a frame where the finger is down and the row has not moved
            // yet.
            val chatMessage = getChatMessage(recyclerView, viewHolder)
            if (chatMessage != null) {
                ChatTracker.trackPage(
                    pPageEvent = "action_left_swipe_message",
                    pPageSection = "message_bubble",
                    data = ChatTracker.buildMessageDataWithSender(chatMessage),
                )
            }
        }
        // Past the reply threshold the item follows the finger at a quarter of the movement
        if (abs(dX) < replyThreshold) {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
        } else {
            // For example, with replyThreshold 300 and dX -400, diff is 100 and the row is drawn
            // at -325.
            val diff = (-replyThreshold).toFloat() - dX
            val updatedX = -replyThreshold - (diff / 4)
            super.onChildDraw(c, recyclerView, viewHolder, updatedX, dY, actionState, isCurrentlyActive)
        }

        // After release the icon is no longer drawn and its progress restarts from 0.
        if (isCancelled) {
            replyProgress = 0f
            return
        }

        swipedView?.let {
            val swipedAmount = abs(it.translationX)
            val now = System.currentTimeMillis()
            // The first frame after a long gap gives a large delta, so progress jumps straight to
            // 1 if the threshold is already passed.
            val deltaTime = now - lastFrameTime
            lastFrameTime = now

            // Animate reply icon fade
            if (swipedAmount >= swipeThreshold) {
                if (replyProgress < 1f) {
                    // At 150 ms, a 16 ms frame adds about 0.107, so a full fade takes roughly ten
                    // frames.
                    replyProgress += deltaTime / animationDuration
                    if (replyProgress > 1f) replyProgress = 1f
                }
            } else {
                replyProgress = 0f
            }

            replyIcon.alpha = (255 * replyProgress).toInt()

            // Position icon
            val leftThreshold = this.recyclerView.width - if (swipedAmount > replyThreshold) replyThreshold / 2 else (swipedAmount / 2).toInt()
            // Uses the row's top in list coordinates, so the icon is vertically centred on the
            // row.
            val cy = (it.top + it.measuredHeight / 2).toFloat()
            val cx = leftThreshold.toFloat()
            // The half-size grows from 0 to iconSize, so the icon reaches its full 28dp only when
            // progress is 1.
            val halfSize = (iconSize * replyProgress)
            replyIcon.setBounds(
                (cx - halfSize).toInt(),
                (cy - halfSize).toInt(),
                (cx + halfSize).toInt(),
                (cy + halfSize).toInt()
            )
            replyIcon.draw(c)
        }
    }

    /**
     * A swipe let go past the swipe threshold replies to its message; the item then goes back
     * rather than being swiped away.
     */
    private fun setTouchListener(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        recyclerView.setOnTouchListener { _, event ->
            isCancelled = event.action == MotionEvent.ACTION_CANCEL || event.action == MotionEvent.ACTION_UP
            // The row's translation at the moment of release decides whether a reply is started.
            if (isCancelled && abs(viewHolder.itemView.translationX) >= swipeThreshold) {
                getChatMessage(recyclerView, viewHolder)?.let {
                    // Posted, so the reply action runs after the current touch event is handled.
                    recyclerView.post(ChatMessageReadRunnable(it, this))
                }
            }
            // Returning false leaves the touch event to the list's normal handling and
            // ItemTouchHelper.
            false
        }
    }

    override fun convertToAbsoluteDirection(flags: Int, layoutDirection: Int): Int {
        // A release reports no direction once and resets the flag, so the next gesture is handled
        // normally.
        if (isCancelled) {
            isCancelled = false
            return 0
        }
        return super.convertToAbsoluteDirection(flags, layoutDirection)
    }

    fun getChatMessage(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): ChatMessage? {
        val position = viewHolder.bindingAdapterPosition
        // -1 means the holder has no adapter position, for example while its row is being removed.
        if (position == -1) return null
        // Lists without a ChatAdapter yield null.
        val adapter = recyclerView.adapter as? BaseChatView.ChatAdapter ?: return null
        // A non-null item that is not a ChatMessage makes this cast throw.
        return adapter.getItem(position) as ChatMessage?
    }

}
