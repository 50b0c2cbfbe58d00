package com.dalveren.app.ui.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.dalveren.app.util.ImageLoaderHolder;

/**
 * A user's round avatar. A picture is loaded into it by url (imageUrl); without one,
 * {@link #loadAvatar} draws the first letter of the user's name on a circle of placeholderColor
 * (grey when the colour is -1).
 */
public class AvatarView extends AppCompatImageView {
    /** The screen's router, which the activity component hands in. */
    public com.dalveren.app.util.AppRouter appRouter;
    public int placeholderColor = -1;
    public String imageUrl;
    public int userId;

    public AvatarView(Context context) {
        super(context);
    }

    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAvatar(int userId, String name) {
        this.userId = userId;
        this.imageUrl = null;
        setContentDescription(name);
        String initial = name == null || name.trim().isEmpty() ? "" : name.trim().substring(0, 1).toUpperCase();
        setImageDrawable(new InitialDrawable(initial, placeholderColor == -1 ? Color.LTGRAY : placeholderColor));
    }

    /**
     * Shows a user's portrait (an image id on the file server); without one, the placeholder.
     */
    public void setAvatar(int userId, String portrait) {
        if (portrait == null || portrait.trim().isEmpty()) {
            loadAvatar(userId, null);
            return;
        }
        this.userId = userId;
        this.imageUrl = "http://cdn.example/file/" + portrait;
        ImageLoaderHolder.getImageLoader().getRequestManager(getContext()).load(imageUrl).into(this);
    }

    public void setCustomClickListener(View.OnClickListener listener) {
        setOnClickListener(listener);
    }

    static final class InitialDrawable extends Drawable {
        private final String initial;
        private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        InitialDrawable(String initial, int color) {
            this.initial = initial;
            circlePaint.setColor(color);
            textPaint.setColor(Color.WHITE);
            textPaint.setTextAlign(Paint.Align.CENTER);
        }

        @Override
        public void draw(Canvas canvas) {
            float cx = getBounds().exactCenterX();
            float cy = getBounds().exactCenterY();
            float radius = Math.min(getBounds().width(), getBounds().height()) / 2f;
            canvas.drawCircle(cx, cy, radius, circlePaint);
            textPaint.setTextSize(radius);
            canvas.drawText(initial, cx, cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        }

        @Override
        public void setAlpha(int alpha) {
            circlePaint.setAlpha(alpha);
            textPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            circlePaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
