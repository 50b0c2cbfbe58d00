package com.dalveren.app.ui.base;

import android.widget.TextView;

import androidx.annotation.ColorRes;

import com.dalveren.app.data.viewmodel.chat.ChatMessage;

/**
 * Content of a chat bubble that styles its bubble: the bubble's normal and search-highlight
 * colours ({@link #getColorInfo()}, null for the defaults) and the text view in which a search
 * keyword is highlighted ({@link #getHighlightInfo(ChatMessage)}, null for none).
 */
public interface ChatItemStyled {

    default ColorInfo getColorInfo() {
        return null;
    }

    default HighlightTarget getHighlightInfo(ChatMessage message) {
        return null;
    }

    /** The bubble's colour resources: normally, and while the message is the search focus. */
    final class ColorInfo {
        @ColorRes
        public final int normalColorRes;
        @ColorRes
        public final int highlightColorRes;

        public ColorInfo(@ColorRes int normalColorRes, @ColorRes int highlightColorRes) {
            this.normalColorRes = normalColorRes;
            this.highlightColorRes = highlightColorRes;
        }
    }

    /** The text view to highlight a keyword in, and whether the keyword is also set in bold. */
    final class HighlightTarget {
        public final TextView textView;
        public final boolean highlightStyle;

        public HighlightTarget(TextView textView, boolean highlightStyle) {
            this.textView = textView;
            this.highlightStyle = highlightStyle;
        }
    }
}
