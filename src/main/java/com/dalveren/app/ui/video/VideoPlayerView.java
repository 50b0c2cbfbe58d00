package com.dalveren.app.ui.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.VideoView;

/**
 * A video page: plays the video at videoPath (a local file or a URL) with a bar of controls over
 * it: play / pause, a slide bar over the video's length and, when set up, a mute switch. A tap
 * shows or hides the bar (the TopBarStatusListener hears it). The VideoStateListener hears what the
 * user does: playing again after a pause (restart) or after the end (replay), moving the slide bar,
 * pausing (stop, with where this run of playing began and ended, in milliseconds), and the end of
 * the video.
 */
public class VideoPlayerView extends FrameLayout {

    public interface VideoStateListener {
        void onRestart();

        void onFinish();

        void onReplay();

        void onSlideBarMoved();

        void onStop(long startTime, long endTime);
    }

    /** How often the slide bar follows the playback, in milliseconds. */
    public static final int PROGRESS_INTERVAL = 500;

    public String videoPath;
    public final VideoView videoView;
    public final LinearLayout topBar;
    public final ImageButton playButton;
    public final SeekBar slideBar;
    public final CheckBox muteButton;

    public MediaPlayer mediaPlayer;
    public TopBarStatusListener topBarStatusListener;
    public VideoStateListener videoStateListener;
    public boolean muted;
    public boolean finished;
    public boolean topBarShown = true;
    /** Where the current run of playing began, in milliseconds. */
    public long playStartTime;

    public final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            slideBar.setProgress(videoView.getCurrentPosition());
            if (videoView.isPlaying()) {
                postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    public VideoPlayerView(Context context) {
        super(context);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        topBar = new LinearLayout(context);
        topBar.setOrientation(LinearLayout.HORIZONTAL);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        topBar.setBackgroundColor(0x80000000);
        playButton = new ImageButton(context);
        playButton.setBackground(null);
        playButton.setImageResource(android.R.drawable.ic_media_play);
        topBar.addView(playButton);
        slideBar = new SeekBar(context);
        topBar.addView(slideBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        muteButton = new CheckBox(context);
        muteButton.setVisibility(View.GONE);
        topBar.addView(muteButton);
        addView(topBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mediaPlayer = mp;
                slideBar.setMax(mp.getDuration());
                applyVolume();
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                finished = true;
                updatePlayButton();
                setTopBarShown(true);
                if (videoStateListener != null) {
                    videoStateListener.onFinish();
                }
            }
        });
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPlaying()) {
                    long endTime = getCurrentPosition();
                    pause();
                    if (videoStateListener != null) {
                        videoStateListener.onStop(playStartTime, endTime);
                    }
                } else if (finished) {
                    videoView.seekTo(0);
                    start();
                    if (videoStateListener != null) {
                        videoStateListener.onReplay();
                    }
                } else {
                    start();
                    if (videoStateListener != null) {
                        videoStateListener.onRestart();
                    }
                }
            }
        });
        slideBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                videoView.seekTo(seekBar.getProgress());
                finished = false;
                playStartTime = seekBar.getProgress();
                if (videoStateListener != null) {
                    videoStateListener.onSlideBarMoved();
                }
            }
        });
        // A tap on the video shows or hides the bar.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setTopBarShown(!topBarShown);
            }
        });
    }

    public void setTopBarStatusListener(TopBarStatusListener listener) {
        this.topBarStatusListener = listener;
    }

    public void setVideoStateListener(VideoStateListener listener) {
        this.videoStateListener = listener;
    }

    public void setTopBarShown(boolean shown) {
        topBarShown = shown;
        topBar.setVisibility(shown ? View.VISIBLE : View.GONE);
        if (topBarStatusListener != null) {
            topBarStatusListener.onTopBarStatusChanged(shown);
        }
    }

    /** Opens the video at path; it plays at once when autoStart is set. */
    public void load(String path, boolean autoStart) {
        videoPath = path;
        finished = false;
        videoView.setVideoURI(Uri.parse(path));
        if (autoStart) {
            start();
        } else {
            updatePlayButton();
        }
    }

    /** Opens videoPath at position (milliseconds); it plays at once when autoStart is set. */
    public void play(boolean autoStart, int position) {
        load(videoPath, false);
        videoView.seekTo(position);
        if (autoStart) {
            start();
        }
    }

    public void start() {
        finished = false;
        videoView.start();
        playStartTime = videoView.getCurrentPosition();
        updatePlayButton();
        removeCallbacks(progressUpdater);
        post(progressUpdater);
    }

    public void pause() {
        videoView.pause();
        removeCallbacks(progressUpdater);
        updatePlayButton();
    }

    /** Plays on from where it was paused. */
    public void resume() {
        start();
    }

    /** Stops the video and lets go of its player. */
    public void release() {
        removeCallbacks(progressUpdater);
        videoView.stopPlayback();
        mediaPlayer = null;
    }

    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    /** Where the video is, in milliseconds. */
    public int getCurrentPosition() {
        return videoView.getCurrentPosition();
    }

    /**
     * Shows the mute switch when show is set, starting at muted; listener hears the user's
     * changes after the sound follows them.
     */
    public void setupMuteButton(boolean show, boolean muted, final CompoundButton.OnCheckedChangeListener listener) {
        this.muted = muted;
        muteButton.setVisibility(show ? View.VISIBLE : View.GONE);
        muteButton.setChecked(muted);
        updateMuteButton();
        applyVolume();
        muteButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                VideoPlayerView.this.muted = isChecked;
                updateMuteButton();
                applyVolume();
                if (listener != null) {
                    listener.onCheckedChanged(buttonView, isChecked);
                }
            }
        });
    }

    public void applyVolume() {
        if (mediaPlayer != null) {
            float volume = muted ? 0f : 1f;
            mediaPlayer.setVolume(volume, volume);
        }
    }

    public void updateMuteButton() {
        muteButton.setButtonDrawable(muted ? android.R.drawable.ic_lock_silent_mode
                : android.R.drawable.ic_lock_silent_mode_off);
    }

    public void updatePlayButton() {
        playButton.setImageResource(isPlaying() ? android.R.drawable.ic_media_pause
                : android.R.drawable.ic_media_play);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("super", super.onSaveInstanceState());
        bundle.putString("path", videoPath);
        bundle.putInt("position", getCurrentPosition());
        bundle.putBoolean("playing", isPlaying());
        bundle.putBoolean("muted", muted);
        return bundle;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            super.onRestoreInstanceState(bundle.getParcelable("super"));
            muted = bundle.getBoolean("muted", muted);
            muteButton.setChecked(muted);
            String path = bundle.getString("path");
            if (path != null) {
                videoPath = path;
                play(bundle.getBoolean("playing"), bundle.getInt("position"));
            }
            return;
        }
        super.onRestoreInstanceState(state);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(progressUpdater);
        super.onDetachedFromWindow();
    }
}
