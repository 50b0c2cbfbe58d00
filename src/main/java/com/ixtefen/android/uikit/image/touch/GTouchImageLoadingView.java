package com.ixtefen.android.uikit.image.touch;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A zoomable image ({@link #getActualImageView()}) with a loading spinner shown until an image is
 * set. Zoom stops at 4x; with the ratio limit disabled, a very long image may be zoomed further,
 * up to its own aspect ratio, so it can be read across.
 */
public class GTouchImageLoadingView extends FrameLayout {

    private final TouchImageView imageView;
    private final ProgressBar progressBar;
    private boolean disableRatioLimit;

    public GTouchImageLoadingView(Context context) {
        this(context, null);
    }

    public GTouchImageLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new TouchImageView(context);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public TouchImageView getActualImageView() {
        return imageView;
    }

    /** Hears a single tap on the image (a double tap zooms instead). */
    public void setImageOnTapListener(View.OnClickListener listener) {
        imageView.setOnClickListener(listener);
    }

    public void setDisableRatioLimit(boolean disable) {
        disableRatioLimit = disable;
    }

    public void setImageBitmap(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
        progressBar.setVisibility(bitmap == null ? View.VISIBLE : View.GONE);
        if (bitmap != null && disableRatioLimit && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
            float ratio = Math.max(bitmap.getWidth() / (float) bitmap.getHeight(),
                    bitmap.getHeight() / (float) bitmap.getWidth());
            imageView.maxZoom = Math.max(4f, ratio);
        } else {
            imageView.maxZoom = 4f;
        }
    }

    /** Clears the image and shows the spinner until the next image. */
    public void reset() {
        imageView.setImageDrawable(null);
        imageView.resetZoom();
        progressBar.setVisibility(View.VISIBLE);
    }
}
