/*
 * A compact variant of the base tool item: a 28dp icon without margins above a 45dp marquee title
 * with a drop shadow and 3dp top padding, and no bottom padding on the whole item. Behaviour is
 * inherited; only the view factories and the padding hook are overridden.
 */
package com.dalveren.sz.mediasdk.ui.view.tool.icon;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.ui.view.roundedimageview.RoundedImageView2;
import com.dalveren.sz.mediasdk.widget.SSZMarqueeTextView;

public class SSZSubToolItemView extends BaseToolItemView {

    public SSZSubToolItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Empty, so the base 8dp bottom padding is never applied to this item.
     */
    @Override
    public void applyTitlePadding() {
    }

    @Override
    public void onIndexChanged(int index) {
        super.onIndexChanged(index);
    }

    @Override
    public ImageView createIconView() {
        Context context = getContext();
        RoundedImageView2 view = new RoundedImageView2(context);
        view.setRadius(4.0F);
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        // No margins are set, unlike the base icon, so the icon sits flush against the title.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(FeatureToggle2.dpToPx(context, 28),
                FeatureToggle2.dpToPx(context, 28));
        view.setLayoutParams(params);
        return view;
    }

    @Override
    public TextView createTitleView() {
        Context context = getContext();
        TextView view = new SSZMarqueeTextView(context, null);
        // A 4dp shadow radius with zero offset centres a soft shadow under the text, coloured from
        // a resource.
        view.setShadowLayer(FeatureToggle2.dpToPx(context, 4), 0,0, context.getResources().getColor(R.color.media_sdk_4d000000));
        view.setGravity(Gravity.CENTER);
        view.setTextColor(0xFFFFFFFF);
        // The 3dp top padding is the only spacing between icon and title, because the icon has no
        // margins.
        view.setPadding(0, FeatureToggle2.dpToPx(context, 3), 0, 0);
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FeatureToggle2.dpToPx(context, 45), ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        return view;
    }

}
