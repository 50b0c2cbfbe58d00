package com.dalveren.app.ui.chat.cell;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;

/**
 * A chat bubble whose content area can be recoloured: by a colour resource, or by a colour value.
 */
public interface ChatBubbleContent {
    void setContentBackground(@ColorRes int color);

    void setContentBackgroundColor(@ColorInt int color);
}
