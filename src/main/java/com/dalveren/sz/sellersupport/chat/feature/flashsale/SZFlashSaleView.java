/*
 * Flash-sale card that starts in a loading state and listens to a shared ticker. On each tick,
 * onTick turns the gap between endTime and the tick time into hh:mm:ss on the count-down child.
 * Once that gap is negative it shows the ended text, disables "view all" and removes itself from
 * the ticker. Child views, the tile list and endTime are public fields for binding code to fill.
 */
package com.dalveren.sz.sellersupport.chat.feature.flashsale;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.es.R;
import com.dalveren.sz.log.SzLogger;
import com.dalveren.sz.sellersupport.chat.util.TickerScheduler;
import com.dalveren.sz.sellersupport.chat.view.base.AutoTilingLayout;
import com.dalveren.sz.sellersupport.chat.view.base.ProductTileView;

import java.util.ArrayList;
import java.util.List;

/**
 * Flash sale view
 */
public class SZFlashSaleView extends LinearLayout implements TickerScheduler.TickListener {

    public ViewGroup contentLayout;
    public LinearLayout headerLayout;
    public TextView titleText;
    public SZFlashSaleCountDownView countDownView;
    public AutoTilingLayout tilingLayout;
    public TextView viewAllText;
    public FrameLayout failedCoverLayout;
    public TextView tapToRetryText;
    public ProgressBar loadingProgress;

    public List<ProductTileView> items = new ArrayList<>();

    /**
     * End time in seconds, compared with the tick argument divided by 1000.
     */
    public int endTime;
    public int remainingSeconds;

    public SZFlashSaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.sz_generic_message_flash_sale_view, this, true);
        contentLayout = findViewById(R.id.ll_content);
        headerLayout = findViewById(R.id.ll_header);
        titleText = findViewById(R.id.tv_title);
        countDownView = findViewById(R.id.count_down_view);
        tilingLayout = findViewById(R.id.auto_tiling_layout);
        viewAllText = findViewById(R.id.tv_view_all);
        failedCoverLayout = findViewById(R.id.fl_failed_cover);
        tapToRetryText = findViewById(R.id.tv_tap_to_retry);
        loadingProgress = findViewById(R.id.loading_progress);

        titleText.setText(AppTools.getString(R.string.chat_flashSale_flashSale));
        viewAllText.setText(AppTools.getString(R.string.chat_category_seeall));

        // Starting state: content hidden, and the cover shown with the spinner and without the
        // retry text.
        contentLayout.setVisibility(GONE);
        failedCoverLayout.setVisibility(VISIBLE);
        tapToRetryText.setVisibility(GONE);
        loadingProgress.setVisibility(VISIBLE);
    }

    @Override
    public void onTick(long milliSecond) {
        // Milliseconds become whole seconds by integer division before the difference is taken.
        long time = milliSecond / 1000;
        long diff = endTime - time;
        // A difference of 0 still shows 00:00:00; the ended state starts only when the difference
        // is negative.
        if(diff >= 0) {
            SzLogger.debug("SZFlashSaleCountDownTick-- " + diff);
            long minutes;
            // Example: diff 3725 gives 62 minutes and 5 seconds, then 1 hour and 2 minutes, shown
            // as "01", "02", "05".
            if (diff >= 60L) {
                minutes = diff / 60L;
                diff %= 60L;
            } else {
                minutes = 0L;
            }
            long hours;
            if (minutes >= 60L) {
                hours = minutes / 60L;
                minutes %= 60L;
            } else {
                hours = 0L;
            }
            String hourString = hours == 0L ? "00" : countDownView.twoDigitFormat.format(hours);
            String minuteString = minutes == 0L ? "00" : countDownView.twoDigitFormat.format(minutes);
            String secondString = diff != 0L ? countDownView.twoDigitFormat.format(diff) : "00";
            countDownView.hourText.setText(hourString);
            countDownView.minuteText.setText(minuteString);
            countDownView.secondText.setText(secondString);
        } else {
            countDownView.notifyText.setText(AppTools.getString(R.string.chat_flashSale_end));
            countDownView.setCountDownTextVisible(false);
            setViewAllEnabled(false);
            // Removing the listener stops later ticks, so the ended state is set once.
            TickerScheduler.removeListener(this);
        }
    }

    /**
     * The enabled flag and the text color change together, so the disabled "view all" also looks
     * disabled.
     */
    public final void setViewAllEnabled(boolean isEnabled) {
        viewAllText.setEnabled(isEnabled);
        if (isEnabled) {
            viewAllText.setTextColor(AppTools.getColor(R.color.sz_generic_main_color));
        } else {
            viewAllText.setTextColor(AppTools.getColor(R.color.sz_generic_text_disable));
        }

    }
}
