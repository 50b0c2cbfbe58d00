package com.dalveren.sz.chatbot.window;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

/**
 * Floats one view over the current activity's content, at a given top-left position.
 */
public class ChatWindow {
    public final View view;
    public WeakReference<Activity> activityRef;

    public ChatWindow(View view) {
        this.view = view;
    }

    /** Moving to another activity takes the view off the previous one. */
    public void setActivity(Activity activity) {
        Activity current = activityRef != null ? activityRef.get() : null;
        if (current != activity) {
            removeView();
            activityRef = activity != null ? new WeakReference<>(activity) : null;
        }
    }

    /** Adds the view to the activity's content at (x, y), or moves it there if already added. */
    public void addView(int x, int y) {
        Activity activity = activityRef != null ? activityRef.get() : null;
        if (activity == null) {
            return;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.START);
        params.leftMargin = x;
        params.topMargin = y;
        if (view.getParent() == content) {
            view.setLayoutParams(params);
            return;
        }
        removeView();
        content.addView(view, params);
    }

    public void removeView() {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
