/*
 * Picasso transformation that makes a bitmap circular. It cuts out the centered square, then
 * paints that square into a new bitmap as a circle through a bitmap shader.
 */
package com.dalveren.sz.chatbot.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.dalveren.es.R;
import com.squareup.picasso.Transformation;

public class CircleTransformation implements Transformation {

    public Context context;

    public CircleTransformation(Context context) {
        this.context = context;
        if (context != null) {
            context.getResources().getDimensionPixelOffset(R.dimen.chat_bot_header_radius);
        }
    }

    @Override
    public Bitmap transform(Bitmap bitmap) {
        // Centers the square crop: a 300x200 bitmap gives min 200, an x offset of 50 and a y
        // offset of 0.
        int min = Math.min(bitmap.getWidth(), bitmap.getHeight());
        int width = (bitmap.getWidth() - min) / 2;
        int height = (bitmap.getHeight() - min) / 2;
        Bitmap bitmap2 = bitmap;
        Bitmap createBitmap = Bitmap.createBitmap(bitmap, width, height, min, min);
        if (createBitmap != bitmap2) {
            bitmap2.recycle();
        }
        Bitmap createBitmap2 = Bitmap.createBitmap(min, min, bitmap2.getConfig());
        Canvas canvas = new Canvas(createBitmap2);
        Paint paint = new Paint();
        Shader.TileMode tileMode = Shader.TileMode.CLAMP;
        // With anti-aliasing, the shader paints a smooth circle of radius min/2 at the center,
        // such as radius 100 for min 200. Pixels outside the circle are not drawn.
        paint.setShader(new BitmapShader(createBitmap, tileMode, tileMode));
        paint.setAntiAlias(true);
        float f = ((float) min) / 2.0f;
        canvas.drawCircle(f, f, f, paint);
        createBitmap.recycle();
        return createBitmap2;
    }

    @Override
    public String key() {
        // Picasso uses this key to cache transformed results. It is constant, so every instance
        // counts as the same transform.
        return "chatbot_circle_header";
    }
}
