/*
 * Holds the button area of a voucher item, which has four mutually exclusive parts: the active
 * button, the use button, the loading icon and the stamp. Each show method makes one part visible,
 * hides the other three and returns this so calls can be chained. No method here shows the loading
 * icon, so VoucherClaimClickListener sets the visibilities directly.
 */
package com.dalveren.sz.sellersupport.chat.view.voucher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.es.R;

public class SZVoucherItemButton extends FrameLayout {

    public static final int DEFAULT_STATE = 0;

    public TextView activeBtn;
    public View useButtonContainer;
    public TextView useButtonText;
    public ImageView loadingIcon;
    public ImageView stampIcon;

    public SZVoucherItemButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with attachToRoot set to true adds the layout under this FrameLayout, so the
        // lookups below find its children.
        View view = LayoutInflater.from(context)
                                  .inflate(R.layout.sz_generic_message_voucher_childview_item_button, this,
                                           true);
        activeBtn = view.findViewById(R.id.tv_active_btn);
        useButtonContainer = view.findViewById(R.id.fl_use_btn);
        ImageView iv_stamp = view.findViewById(R.id.iv_stamp_claimed);
        useButtonText = view.findViewById(R.id.tv_use_btn);
        loadingIcon = view.findViewById(R.id.iv_loading);
        stampIcon = view.findViewById(R.id.iv_stamp);
    }

    /**
     * showStamp does not set an image, so the stamp keeps whatever drawable it last had;
     * showExpired sets the expired drawable after calling it.
     */
    public SZVoucherItemButton showStamp() {

        activeBtn.setVisibility(View.GONE);
        useButtonContainer.setVisibility(View.GONE);
        loadingIcon.setVisibility(View.GONE);
        stampIcon.setVisibility(View.VISIBLE);

        return this;
    }

    public SZVoucherItemButton showExpired() {
        showStamp();
        stampIcon.setImageDrawable(AppTools.getDrawable(R.drawable.sz_generic_message_voucher_stamp_expired));

        return this;
    }

    public SZVoucherItemButton showActive() {
        activeBtn.setVisibility(View.VISIBLE);
        useButtonContainer.setVisibility(View.GONE);
        loadingIcon.setVisibility(View.GONE);
        stampIcon.setVisibility(View.GONE);

        return this;
    }

    public SZVoucherItemButton showUseButton() {
        useButtonContainer.setVisibility(View.VISIBLE);
        activeBtn.setVisibility(View.GONE);
        loadingIcon.setVisibility(View.GONE);
        stampIcon.setVisibility(View.GONE);

        return this;
    }

}
