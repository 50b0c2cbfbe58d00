package com.dalveren.sz.chatbot;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.dalveren.sz.chatbot.view.ChatBotFloatingView;
import com.dalveren.sz.chatbot.window.ChatWindow;

import java.lang.ref.WeakReference;

/**
 * Holds the floating bubble, the window it floats in, the activity it floats over and its
 * position.
 */
public class ChatBotWindowController {
    public final ChatBotFloatingView floatingView;
    public final ChatWindow chatWindow;
    public WeakReference<Activity> activityRef;
    public int positionX;
    public int positionY;

    public ChatBotWindowController(Context context, ChatBotFloatingView.ChatBotCallback callback) {
        this.floatingView = new ChatBotFloatingView(context);
        this.floatingView.setChatBotCallback(callback);
        this.chatWindow = new ChatWindow(floatingView);
    }

    public void attach(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    /** Takes the bubble off the activity when it is the one the bubble floats over. */
    public void detach(Activity activity) {
        if (activityRef != null && activityRef.get() == activity) {
            chatWindow.removeView();
            chatWindow.setActivity(null);
            activityRef = null;
        }
    }

    public void updatePosition(int x, int y) {
        positionX = x;
        positionY = y;
        if (floatingView.getParent() != null) {
            chatWindow.addView(x, y);
        }
    }

    public void refreshView() {
        floatingView.setVisibility(View.VISIBLE);
    }

    public void hide() {
        floatingView.setVisibility(View.GONE);
        chatWindow.removeView();
    }
}
