package com.ixtefen.android.uikit.image.helper;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * One page of the image browser: holds the view its adapter made for the position (an image, a
 * video or a custom view), filling the page.
 */
public class ImagePagerItem extends FrameLayout {

    public final int position;
    public final View contentView;

    public ImagePagerItem(Context context, int position, View contentView) {
        super(context);
        this.position = position;
        this.contentView = contentView;
        if (contentView != null) {
            addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public int getPosition() {
        return position;
    }

    public View getContentView() {
        return contentView;
    }
}
