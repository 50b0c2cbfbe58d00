/*
 * Chat message list that works out from height changes whether the soft keyboard is showing, and
 * on a touch down while it shows posts an event to hide the chat panel. With debug touches
 * enabled, tapping the top half of a message on the left half of the list copies that message's ID
 * and shows a toast. Touches are always passed on to normal RecyclerView handling as well.
 */
package com.dalveren.app.ui.chat2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusMessage;
import com.ixtefen.android.appkit.logging.AppLogger;
import com.dalveren.app.data.viewmodel.chat.ChatMessage;
import com.dalveren.app.manager.ToastManager;
import com.dalveren.app.util.AppConstants;
import com.dalveren.app.util.IntentUtil;

public class ChatRecyclerView extends RecyclerView {
    /**
     * Set or cleared only in onSizeChanged, and read on each touch down in onInterceptTouchEvent.
     */
    public boolean keyboardVisible = false;
    public boolean debugTouchEnabled = false;
    public float downX = 0;
    public float downY = 0;

    public ChatRecyclerView(Context context) {
        super(context);
    }

    public ChatRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (keyboardVisible && ev.getAction() == MotionEvent.ACTION_DOWN) {
            // The hide event is posted without consuming the touch, so the list still scrolls or
            // handles the tap as usual.
            EventBus.post("ON_HIDE_CHAT_PANEL", new EventBusMessage(), EventBus.Bus.UI_BUS);
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // A shrink of at least the threshold means the keyboard opened: 1800 to 1000 px gives 800.
        // A growth of the same size means it closed, except when oldh is 0 on the first layout.
        if (oldh - h >= AppConstants.keyboardThreshold) {
            keyboardVisible = true;
        } else if (oldh - h <= -AppConstants.keyboardThreshold && oldh != 0) {
            keyboardVisible = false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (debugTouchEnabled) {
            final float x = ev.getX();
            final float y = ev.getY();

            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    downX = x;
                    downY = y;
                    break;
                }
                case MotionEvent.ACTION_UP: {

                    // Apply to the left side only
                    if (downX > getWidth() / 2f) {
                        break;
                    }

                    final float dx = Math.abs(x - downX);
                    final float dy = Math.abs(y - downY);
                    final int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

                    // This is a click
                    if ((dx <= slop) && (dy <= slop)) {
                        // The child is looked up at x = 0 with the release y, and it counts only
                        // if the press started no lower than the child's vertical middle.
                        final View child = findChildViewUnder(0, ev.getY());
                        if (child != null && (downY <= (child.getY() + (child.getHeight() / 2f)))) {
                            final int position = getChildAdapterPosition(child);
                            // Positions map to messages only through the chat adapter; other
                            // adapters or a missing message do nothing.
                            if (getAdapter() instanceof BaseChatView.ChatAdapter) {
                                final ChatMessage chatMessage = ((BaseChatView.ChatAdapter) getAdapter()).getMessage(position);
                                if (null != chatMessage) {
                                    final String messageId = String.valueOf(chatMessage.getMessageId());
                                    AppLogger.debug("Message's ID: %s", messageId);
                                    IntentUtil.copyToClipboard("Message's ID", messageId);
                                    ToastManager.instance.showToastInternal("Message's ID copied", null);
                                }
                            }
                        }
                    }
                    break;
                }
            }
        }
        return super.onTouchEvent(ev);
    }

    public void setEnableDebugTouchListener(boolean enable) {
        this.debugTouchEnabled = enable;
    }
}
