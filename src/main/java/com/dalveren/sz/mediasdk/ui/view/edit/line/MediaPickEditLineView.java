/*
 * Inflates a guide-line layout into this RelativeLayout and keeps references to its horizontal
 * line, vertical line and horizontal-line container. getCenterLocation turns the container's
 * position and measured size into a screen-space centre point.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.line;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.dalveren.es.R;

public class MediaPickEditLineView
extends RelativeLayout {
    public RelativeLayout horizontalLineLayout;
    public View horizontalLine;
    public View verticalLine;

    public MediaPickEditLineView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        // With attachToRoot true, the inflated children are added to this view, so the lookups
        // below search this layout's own children.
        View view = LayoutInflater.from(context).inflate(R.layout.media_sdk_view_line, this, true);
        this.horizontalLine = view.findViewById(R.id.view_horizontal_line);
        this.verticalLine = view.findViewById(R.id.view_vertical_line);
        this.horizontalLineLayout = (RelativeLayout)view.findViewById(R.id.lyt_horizontal_line);
    }

    /**
     * Returns {x, y} in screen pixels, for example left 100 and width 300 give x = 250. The result
     * depends on measured size, so before layout has run it collapses to the container's top-left
     * corner.
     */
    public int[] getCenterLocation() {
        int[] location = new int[2];
        this.horizontalLineLayout.getLocationOnScreen(location);
        int left = location[0];
        int centerX = this.horizontalLineLayout.getMeasuredWidth() / 2 + left;
        int top = location[1];
        return new int[]{centerX, this.horizontalLineLayout.getMeasuredHeight() / 2 + top};
    }
}
