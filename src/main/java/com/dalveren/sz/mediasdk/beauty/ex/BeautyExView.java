/*
 * Compact beauty panel with one seek bar that drives a single beauty setting, code 64 throughout.
 * User drags are saved and reported by ExSeekBarListener. The panel slides off and back on screen
 * through 300 ms translationY animations that notify the BeautyAnimListener. setup supplies the
 * camera config and setOnBeautyAnimCallback the listener. With no config, the toggle and progress
 * paths treat default beautify as disabled; with no listener, nothing is reported and
 * updateProgress returns at once.
 */
package com.dalveren.sz.mediasdk.beauty.ex;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.MediaSdkUtils;
import com.dalveren.sz.mediasdk.beauty.BeautyAnimListener;
import com.dalveren.sz.mediasdk.beauty.BeautyItem;
import com.dalveren.sz.mediasdk.beauty.BeautyPanel;
import com.dalveren.sz.mediasdk.config.SSZMediaCameraConfig;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.widget.IndicatorSeekBar;
import com.dalveren.sz.szwidget.roboto.RobotoTextView;

import java.util.ArrayList;
import java.util.HashMap;

public class BeautyExView extends FrameLayout implements BeautyPanel {
    public IndicatorSeekBar seekBar;
    public BeautyAnimListener animCallback;
    public SSZMediaCameraConfig cameraConfig;

    public BeautyExView(Context context) {
        super(context, null, 0);

        View exLayout = View.inflate(context, R.layout.media_sdk_beauty_exview, this);

        RobotoTextView tvBeauty = findViewById(R.id.tv_beauty);
        tvBeauty.setText(AppTools.getString(R.string.media_sdk_btn_name_beautify));

        // The percent label is turned off and the thumb and progress drawables are replaced before
        // any listener is attached.
        seekBar = findViewById(R.id.seek_bar);
        seekBar.setShowPercent(false);
        seekBar.setThumb(getContext().getResources().getDrawable(R.drawable.media_sdk_seek_bar_thumb));
        seekBar.setProgressDrawable(getContext().getResources().getDrawable(R.drawable.media_sdk_bg_seek_bar_progress));
        seekBar.setOnSeekBarChangeListener(new ExSeekBarListener(this));
        // Both click listeners do nothing, but setting them makes the seek bar and the panel
        // layout clickable, so taps on them are consumed there.
        seekBar.setOnClickListener(new ExTextClickListener(this));

        exLayout.setOnClickListener(new ExViewClickListener(this));

        // Starts shifted down by 86dp; reset later animates translationY back to 0.
        setTranslationY(FeatureToggle2.dpToPx(context, 86));
    }

    @Override
    public void show() {
        // Slides the panel down by its own height over 300 ms, calling onLock when the animation
        // starts and onHide when it ends.
        ObjectAnimator hideAnim = ObjectAnimator.ofFloat(this, "translationY", new float[]{0, this.getHeight()});
        hideAnim.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                if (animCallback != null) {
                    animCallback.onLock();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (animCallback != null) {
                    animCallback.onHide();
                }
            }

            // Cancelling still leads to onHide, because Animator calls onAnimationEnd after
            // onAnimationCancel.
            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        hideAnim.setDuration(300);
        hideAnim.start();
    }

    @Override
    public void updateToggle(boolean isOpen, boolean isUpperLimit) {
        // At the upper limit, applyBeautyLevel(false) is called and reports nothing. Otherwise the
        // default level is reported, unless the config is missing or disables default beautify.
        if (isUpperLimit) {
            this.applyBeautyLevel(false);
        } else {
            if (this.cameraConfig == null || this.cameraConfig.isDefaultBeautifyDisabled()) {
                return;
            }

            this.applyBeautyLevel(true);
        }
    }

    @Override
    public void reset() {
        FeatureToggle2.applyViewState(this, false);

        // Slides the panel up from its own height to 0 over 300 ms, calling onShowStart when the
        // animation starts and onShowEnd when it ends.
        ObjectAnimator showAnim = ObjectAnimator.ofFloat(this, "translationY", new float[]{this.getHeight(), 0});
        showAnim.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                if (animCallback != null) {
                    animCallback.onShowStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (animCallback != null) {
                    animCallback.onShowEnd();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        showAnim.setDuration(300);
        showAnim.start();
    }

    @Override
    public void updateProgress(int selectedPosition, boolean reset) {
        // Without a listener the seek bar is not moved either.
        if (animCallback == null) {
            return;
        }

        if (reset) {
            // On reset the bar takes the stored level for code 64, raised to 0 if it is negative.
            seekBar.setProgress(Math.max(MediaSdkUtils.getBeautyLevel(this.getContext(), 64), 0));
        } else {
            // With default beautify disabled or no config, the bar goes to 0 and a level of 0 is
            // reported below. With it enabled, applyBeautyLevel reports the fixed default and the
            // bar is left where it is.
            if (this.cameraConfig == null || this.cameraConfig.isDefaultBeautifyDisabled()) {
                seekBar.setProgress(0);
            } else {
                this.applyBeautyLevel(true);
                return;
            }
        }

        // Reads the bar after the setProgress call above, so the reported fraction matches the new
        // position.
        animCallback.onToolValueChanged(64, this.getBeautyLevel());
    }

    @Override
    public int getSelectedPosition(boolean isUpperLimit) {
        // Returns 2 at the upper limit; otherwise 0 when the config is missing or default beautify
        // is disabled, and 1 when it is enabled.
        return isUpperLimit ? 2 : ((cameraConfig == null || cameraConfig.isDefaultBeautifyDisabled()) ? 0 : 1);
    }

    public void applyBeautyLevel(boolean isOpen) {
        if (isOpen) {
            // Reports a fixed 50 as a fraction of the bar's max, whatever the bar currently shows;
            // with a max of 100 that is 0.5. The bar itself is not moved.
            int progress = seekBar.getMax();
            if (animCallback != null) {
                animCallback.onToolValueChanged(64, 50.0f / progress);
            }
        }
    }

    public float getBeautyLevel() {
        // Returns the bar position as a fraction of its max; for example, progress 25 with a max
        // of 100 gives 0.25.
        return seekBar.getProgress() * 1.0f / seekBar.getMax();
    }

    @Override
    public ArrayList<BeautyItem> getV2Beauty() {
        // Returns a new empty list on every call, so no per-item beauty entries come from this
        // panel.
        return new ArrayList<>();
    }

    public void setOnBeautyAnimCallback(BeautyAnimListener animCallback) {
        this.animCallback = animCallback;
    }

    @Override
    public void setup(SSZMediaCameraConfig config) {
        this.cameraConfig = config;
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * The overlay map is ignored by this panel.
     */
    @Override
    public void setBeautyOverlayMap(HashMap<Integer, Float> map) {

    }
}
