/*
 * Shows a notice text and an hour, minute and second group, inflated from its own layout. It only
 * holds the child views, a two-digit formatter and a show/hide toggle for the group.
 */
package com.dalveren.sz.sellersupport.chat.feature.flashsale;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveren.es.R;

import java.text.DecimalFormat;

/**
 *  Flash sale count down view
 */
public class SZFlashSaleCountDownView extends LinearLayout {
    public TextView notifyText;
    public LinearLayout countDownTextLayout;
    public TextView hourText;
    public TextView minuteText;
    public TextView secondText;
    /**
     * Pads to at least two digits: 7 gives "07", while 125 stays "125".
     */
    public DecimalFormat twoDigitFormat = new DecimalFormat("00");

    public SZFlashSaleCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With attachToRoot true the layout's children become children of this LinearLayout.
        LayoutInflater.from(getContext()).inflate(R.layout.sz_generic_message_flash_sale_count_down_view, this, true);
        notifyText = findViewById(R.id.tv_notify);
        countDownTextLayout = findViewById(R.id.ll_count_down_text);
        hourText = findViewById(R.id.tv_h);
        minuteText = findViewById(R.id.tv_m);
        secondText = findViewById(R.id.tv_s);
    }

    public void setCountDownTextVisible(boolean isVisible) {
        // GONE rather than INVISIBLE, so the hidden group takes no space.
        countDownTextLayout.setVisibility(isVisible ? VISIBLE : GONE);
    }
}
