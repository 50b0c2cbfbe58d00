package com.dalveren.app.ui.common;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.dalveren.es.R;

/**
 * An icon in a bar or menu, drawn in one colour: {@link #refreshIcon()} tints the current drawable
 * with {@link #iconColor} (after the image changed).
 */
public class IconImageView extends AppCompatImageView {
    public int iconColor;

    public IconImageView(Context context) {
        this(context, null);
    }

    public IconImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        iconColor = context.getColor(R.color.app_ui_action_bar_text_light);
    }

    public void refreshIcon() {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            drawable.mutate().setColorFilter(iconColor, PorterDuff.Mode.SRC_IN);
            invalidate();
        }
    }
}
