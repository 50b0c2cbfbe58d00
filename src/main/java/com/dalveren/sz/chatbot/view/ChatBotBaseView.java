package com.dalveren.sz.chatbot.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.dalveren.es.R;

/**
 * Base of the floating chat views: finds the typing indicator once the subclass has inflated its
 * layout, and shows or hides views through viewHelper.
 */
public class ChatBotBaseView extends FrameLayout {
    public final ViewHelper viewHelper = new ViewHelper();
    public View indicatorView;

    public ChatBotBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (indicatorView == null) {
            indicatorView = findViewById(R.id.iv_indicator);
        }
    }

    public static class ViewHelper {
        /** A null view is ignored; hidden views are GONE. */
        public void setVisible(View view, boolean visible) {
            if (view != null) {
                view.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }
    }
}
