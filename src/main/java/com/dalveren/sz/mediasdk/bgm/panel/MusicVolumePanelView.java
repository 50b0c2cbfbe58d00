/*
 * Panel with two seek bars, one for the video's original sound and one for the background music,
 * each with a label. The bars are wired to OriginalVolumeSeekListener and MusicVolumeSeekListener,
 * which push changes to the editor through volumeCallback. This view only switches which bar is
 * enabled and how it looks, and turns progress into a rate by dividing by 100.
 */
package com.dalveren.sz.mediasdk.bgm.panel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.widget.IndicatorSeekBar;

public class MusicVolumePanelView extends RelativeLayout {
    public IndicatorSeekBar originalSeekBar;
    public IndicatorSeekBar musicSeekBar;
    public TextView originalLabel;
    public TextView musicLabel;
    public MusicVolumePanelCallback volumeCallback;

    public MusicVolumePanelView(Context context) {
        super(context, null, 0);
        View contentLayout = LayoutInflater.from(this.getContext()).inflate(R.layout.media_sdk_layout_music_panel_volume, this, true);
        this.originalLabel = contentLayout.findViewById(R.id.tv_original);
        this.musicLabel = contentLayout.findViewById(R.id.tv_music);
        this.originalSeekBar = contentLayout.findViewById(R.id.seek_original_sound);
        this.musicSeekBar = contentLayout.findViewById(R.id.seek_music_sound);
        this.originalLabel.setText(AppTools.getString(R.string.media_sdk_volume_originalsound));
        this.musicLabel.setText(AppTools.getString(R.string.media_sdk_volume_musicsound));
        // Both bars start at 100, then the music bar is disabled and reset to 0. Listeners are
        // attached only after this, so these startup changes reach no callback.
        this.originalSeekBar.setProgress(100);
        this.musicSeekBar.setProgress(100);
        this.setSeekDisable(true);
        this.originalSeekBar.setOnSeekBarChangeListener(new OriginalVolumeSeekListener(this));
        this.musicSeekBar.setOnSeekBarChangeListener(new MusicVolumeSeekListener(this));
        ConstraintLayout clContainer = contentLayout.findViewById(R.id.cl_container);
        FeatureToggle2.setClipChildren(clContainer, false);
    }

    public void setMusicSelect(MusicInfo musicInfo) {
    }

    public void setPageIndexNumber(int index) {
    }

    public void setJobId(String jobId) {
    }

    public int getMusicSeekBarProgress() {
        return this.musicSeekBar.getProgress();
    }

    public float getMusicVolume() {
        // A disabled music bar reads as full volume 1.0 even though its progress is 0; an enabled
        // bar at 60 gives 0.6.
        return this.musicSeekBar.isEnabled() ? this.musicSeekBar.getProgress() / 100.0F : 1.0F;
    }

    public int getOriginalSeekBarProgress() {
        return this.originalSeekBar.getProgress();
    }

    public void setMusicVolumePanelCallback(MusicVolumePanelCallback callback) {
        this.volumeCallback = callback;
    }

    /**
     * Enables the original-sound bar (false picks it) before moving it, so 0.555 becomes 55.
     * Because the bar is then enabled, OriginalVolumeSeekListener passes the change on with
     * fromUser false, and no ResetEvent is posted.
     */
    public void setOriginalVolume(float rate) {
        FeatureToggle2.logInfo("MusicVolumePanelView", "setOriginalVolume: rate = " + rate);
        this.setSeekEnable(false);
        this.originalSeekBar.setProgress((int)(rate * 100.0F));
    }

    /**
     * true targets the music bar and false the original bar. Disabling comes before zeroing, so
     * OriginalVolumeSeekListener, which checks isEnabled, ignores the reset to 0.
     */
    public void setSeekDisable(boolean disableMusicSeek) {
        IndicatorSeekBar seekBar = disableMusicSeek ? this.musicSeekBar : this.originalSeekBar;
        seekBar.setEnabled(false);
        seekBar.setProgress(0);
        seekBar.setThumb(this.getContext().getResources().getDrawable(R.drawable.media_sdk_seek_thumb_disable));
        seekBar.setProgressDrawable(this.getContext().getResources().getDrawable(R.drawable.media_sdk_bg_seek_bar_progress_disable));
    }

    /**
     * Restores the active drawables but not the progress, so a bar enabled after setSeekDisable
     * stays at 0 until it is moved.
     */
    public void setSeekEnable(boolean enableMusicSeek) {
        IndicatorSeekBar seekBar = enableMusicSeek ? this.musicSeekBar : this.originalSeekBar;
        seekBar.setEnabled(true);
        seekBar.setThumb(this.getContext().getResources().getDrawable(R.drawable.media_sdk_seek_bar_thumb));
        seekBar.setProgressDrawable(this.getContext().getResources().getDrawable(R.drawable.media_sdk_bg_seek_bar_progress));
    }

    /**
     * Has no methods; the seek listeners cast it to MusicPanelView.VolumePanelCallback to reach
     * the editor.
     */
    public interface MusicVolumePanelCallback {
    }
}
