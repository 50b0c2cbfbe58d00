/*
 * Runs the music picker screen. The user browses hot and local music tabs, previews the song
 * passed in, opens a trim panel and sends the final choice back over EventBus. onCreate reads the
 * launch extras, reports page-enter tracking, builds one fragment per supported tab type and wires
 * the click and page listeners. Playback state moves between this screen and its fragments through
 * MusicPlayChangeEvent, TextEvent and ProgressEvent, tagged with this screen's name so it can drop
 * its own posts. The choice ends through onChooseMusicEvent, back press or onActivityResult, which
 * post a MusicPlayEvent and unregister the shared player before finishing. Whether voiceCutView is
 * visible decides if back closes the trim panel or the whole screen.
 */
package com.dalveren.sz.mediasdk.music;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ixtefen.android.appkit.tools.AppTools;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.SSZMediaJob;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.bgm.BgmAudioPlayer;
import com.dalveren.sz.mediasdk.bgm.trim.BGMVoiceCutView;
import com.dalveren.sz.mediasdk.bgm.trim.TrimAudioParams;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.config.SSZTrackTypeUtils;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.event.MusicPathEvent;
import com.dalveren.sz.mediasdk.event.MusicPathSetEvent;
import com.dalveren.sz.mediasdk.event.MusicPlayChangeEvent;
import com.dalveren.sz.mediasdk.event.MusicPlayEvent;
import com.dalveren.sz.mediasdk.event.MusicSelectEvent;
import com.dalveren.sz.mediasdk.event.ProgressEvent;
import com.dalveren.sz.mediasdk.event.TextEvent;
import com.dalveren.sz.mediasdk.external.MediaEventTracker;
import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.loader.MediaPicasso;
import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams;
import com.dalveren.sz.mediasdk.ui.activity.BaseActivity;
import com.dalveren.sz.mediasdk.util.BgmPlayerManager;
import com.dalveren.sz.mediasdk.util.track.EnterMusicLibraryPageTrack;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.mediasdk.util.track.TrackEventListener;
import com.dalveren.sz.mediasdk.util.track.TrackEventSender;
import com.dalveren.sz.mediasdk.util.track.TrackUtils;
import com.dalveren.sz.mediasdk.widget.LoadingFailedView;
import com.dalveren.sz.mediasdk.widget.SSZNetWorkErrView;
import com.dalveren.sz.mediasdk.widget.loading.SSZMediaLoadingView;
import com.dalveren.sz.szwidget.roboto.RobotoTextView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also listens to its own ViewPager so that tab switches can pause unrelated previews and report
 * tracking.
 */
public class SSZMusicChooseActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    public ViewPager viewPager;
    public TabLayout tabLayout;
    public SSZMediaLoadingView loadingView;
    public SSZMediaGlobalConfig globalConfig;
    public ArrayList<Fragment> fragments = new ArrayList<>();
    public ArrayList<String> tabTitles;
    public ImageView backButton;
    public ConstraintLayout currentMusicLayout;
    public ImageView coverImage;
    public RobotoTextView titleText;
    public RobotoTextView musicNameText;
    public ImageView playButton;
    public ImageView deleteButton;
    public ImageView trimButton;
    public ConstraintLayout contentLayout;
    public BGMVoiceCutView voiceCutView;
    /** The sub page this screen was opened from (extra "pre_sub_page_name"), for tracking. */
    public String preActivity = "";
    public MusicInfo selectedMusic;
    public View coverView;
    /**
     * Index number from the "indexNumber" extra (default 1). It is forwarded to both fragments and
     * to every tracking call.
     */
    public int pageIndex = 1;
    public TrimVideoParams trimParams;
    /**
     * Stays -1 when the "videoDuration" extra is absent. getDurationLimit treats -1 as "no limit"
     * unless trimParams is set.
     */
    public long videoDuration = -1;
    public TrackEventListener tracker;
    /**
     * From the "target" extra (default 1). A value of 2 makes the page-enter event report
     * "media_edit"; any other value reports "media_create". It is also passed unchanged into every
     * MusicPlayEvent.
     */
    public int target;
    /**
     * Id of the music this screen opened with. When it is empty, trackSetResult reports the action
     * as "add"; otherwise it reports "edit".
     */
    public String initMusicId;
    public View dividerView;
    /**
     * Set true only in onChooseMusicEvent. It controls whether back press sends a result and
     * becomes the enabled flag of the posted MusicPlayEvent.
     */
    public boolean musicChosen;
    public TabPagerAdapter pagerAdapter;

    public static final int DEFAULT_POSITION = 0;
    /**
     * Player taken from BgmPlayerManager under the key "SSZMusicChooseActivity". It may be null,
     * so every use is guarded.
     */
    public BgmAudioPlayer bgmPlayer;
    /**
     * Both animators are created on first use and then reused. Their listeners are replaced on
     * each show or hide.
     */
    public ObjectAnimator showAnimator;
    public ObjectAnimator hideAnimator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.media_sdk_activity_music_choose);

        // Registration must come before the map lookup that uses the same key. The same key is
        // unregistered in sendChooseResult and onActivityResult.
        BgmPlayerManager.Holder.INSTANCE.register(this, "SSZMusicChooseActivity");
        bgmPlayer = BgmPlayerManager.Holder.INSTANCE.playerMap.get("SSZMusicChooseActivity");
        if (bgmPlayer != null) {
            // A pause coming from the player resets the play icon, clears hasPlay on the selected
            // music and broadcasts a TextEvent tagged with this class name.
            bgmPlayer.playerListener = new BgmAudioPlayer.BgmPlayerListener() {
                @Override
                public void onPrepared() {
                    FeatureToggle2.logInfo("media_sdk", "music onAudioPlayerSeekComplete");
                }

                @Override
                public void onCompletion() {
                    FeatureToggle2.logInfo("media_sdk", "music onAudioPlayerError");
                }

                @Override
                public void onPaused() {
                    showPauseIcon();
                    if (selectedMusic != null) {
                        selectedMusic.hasPlay = false;
                    }
                    EventBus.getDefault().post(new TextEvent(SSZMusicChooseActivity.class.getSimpleName()));
                }

                @Override
                public void onStopped() {
                }
            };
        }

        // Without a global config the screen cannot build tabs or tracking, so it finishes at
        // once, before any view is looked up.
        globalConfig = (SSZMediaGlobalConfig) getIntent().getParcelableExtra("globalConfig");
        if (globalConfig == null) {
            finish();
            return;
        }
        selectedMusic = (MusicInfo) getIntent().getSerializableExtra("musicInfo");
        if (selectedMusic != null) {
            initMusicId = selectedMusic.musicId;
            FeatureToggle2.logInfo("SSZMusicChooseActivity", " initData: initMusicId = " + initMusicId);
        }
        // Both extras default to 1 when absent.
        target = getIntent().getIntExtra("target", 1);
        pageIndex = getIntent().getIntExtra("indexNumber", 1);
        String preSubPage = getIntent().getStringExtra("pre_sub_page_name");
        preActivity = preSubPage == null ? "" : preSubPage;
        // The extra is cast only when it is present, so trimParams stays null otherwise.
        if (getIntent().getSerializableExtra("trimVideoParams") != null) {
            trimParams = (TrimVideoParams) getIntent().getSerializableExtra("trimVideoParams");
        }
        videoDuration = getIntent().getLongExtra("videoDuration", -1);
        tracker = TrackEventSender.tracker;
        String fromSource = target == 2 ? "media_edit" : "media_create";
        MediaTrackReporter reporter = MediaTrackReporter.InstanceHolder.INSTANCE;
        String businessId = globalConfig.getGeneralConfig().getBusinessId();
        String prePageTag = TrackUtils.getPrePageTagWithPreActivity(globalConfig.getJobId(), preActivity);
        String jobId = globalConfig.getJobId();
        int indexNumber = pageIndex;
        // The V2 track is built here but only invoked if the reporter supports V2. V1 and V2 are
        // checked separately, so both may fire.
        MediaTrackReporter.TrackTask enterPageTrack = new EnterMusicLibraryPageTrack(reporter, businessId,
            "music_library_page", prePageTag, jobId, false, true);
        if (SSZTrackTypeUtils.isSupportV1(reporter.trackType)) {
            MediaEventTracker eventTracker = TrackEventSender.tracker;
            JsonObject params = new JsonObject();
            eventTracker.addBusinessParams(params, jobId);
            params.addProperty("from_source", fromSource);
            params.addProperty("index_number", indexNumber);
            JsonObject viewCommon = new JsonObject();
            viewCommon.addProperty("is_back", false);
            viewCommon.addProperty("is_initial", true);
            params.add("view_common", viewCommon);
            SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
            entity.setPage_type("media_music_library");
            entity.setOperation("view");
            TrackEventSender.send(params, entity);
        }
        if (SSZTrackTypeUtils.isSupportV2(reporter.trackType)) {
            enterPageTrack.invoke();
        }

        voiceCutView = (BGMVoiceCutView) findViewById(R.id.bgm_voice_cut_view);
        coverView = findViewById(R.id.v_cover);
        backButton = (ImageView) findViewById(R.id.iv_back);
        currentMusicLayout = (ConstraintLayout) findViewById(R.id.cl_current_music);
        contentLayout = (ConstraintLayout) findViewById(R.id.cl_current_content);
        coverImage = (ImageView) findViewById(R.id.iv_cover);
        titleText = (RobotoTextView) findViewById(R.id.tv_title);
        titleText.setText(AppTools.getString(R.string.media_sdk_btn_name_music));
        musicNameText = (RobotoTextView) findViewById(R.id.tv_music_name);
        playButton = (ImageView) findViewById(R.id.iv_play);
        deleteButton = (ImageView) findViewById(R.id.iv_delete);
        trimButton = (ImageView) findViewById(R.id.iv_trimmer);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.vp_music);
        dividerView = findViewById(R.id.v_divider);
        loadingView = (SSZMediaLoadingView) findViewById(R.id.middle_loading);
        // The loading tip text is turned off on the middle loading view.
        loadingView.setEnabledLoadingTip(false);
        LoadingFailedView loadingFailedView = (LoadingFailedView) findViewById(R.id.loading_failed_view);
        SSZNetWorkErrView netWorkErrView = (SSZNetWorkErrView) findViewById(R.id.network_err_view);

        // index counts only the fragments actually added, so each pagePosition matches the
        // fragment's page in the pager. Tab types other than 0 and 1 are skipped. For example,
        // types [1, 0] give local at page 0 and hot at page 1.
        int index = 0;
        tabTitles = new ArrayList<>();
        for (int tabType : globalConfig.getMusicConfig().getTabTypes()) {
            switch (tabType) {
                case 0:
                    fragments.add(newHotFragment(index++));
                    tabTitles.add(AppTools.getString(R.string.media_sdk_music_library_tab_hot));
                    break;
                case 1:
                    fragments.add(newLocalFragment(index++));
                    tabTitles.add(AppTools.getString(R.string.media_sdk_music_library_tab_local));
                    break;
            }
        }
        // The title array keeps the same order as the fragments list, and trackTabEvent and
        // getCurrentTabType rely on that.
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(),
            fragments, tabTitles.toArray(new String[0]));
        viewPager.setAdapter(pagerAdapter);
        // The page listener is only added at the end of onCreate, so the enter event for the
        // initial page 0 is reported here.
        trackTabEvent(0, true);
        tabLayout.setupWithViewPager(viewPager);
        // With one tab or none, the tab strip and its divider are hidden.
        if (tabTitles.size() <= 1) {
            tabLayout.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
        } else {
            tabLayout.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.VISIBLE);
        }
        backButton.setOnClickListener(new MusicChooseBackClickListener(this));
        tabLayout.addOnTabSelectedListener(new TabSelectedListener(this));

        // The current-song bar is shown only when a music was passed in through "musicInfo".
        if (selectedMusic != null) {
            trackMusicView();
            currentMusicLayout.setVisibility(View.VISIBLE);
            String currentName = AppTools.getString(R.string.media_sdk_music_currentsong);
            musicNameText.setText(currentName + selectedMusic.getMusicTitle());
            int coverSize = FeatureToggle2.dpToPx(this, 48);
            Picasso picasso = MediaPicasso.getPicasso(SSZMusicChooseActivity.this);
            RequestCreator requestCreator = null;
            if (selectedMusic.isLocalMusic) {
                // Local songs load their cover through an "audioimg:" URI that carries the file
                // path, song id and album id. Remote songs use the cover URL.
                Uri uri = Uri.parse("audioimg:" + selectedMusic.musicPath + "?songid=" + selectedMusic.songid + "&albumid=" + selectedMusic.albumId);
                requestCreator = picasso.load(uri);
            } else if (!TextUtils.isEmpty(selectedMusic.cover)) {
                requestCreator = picasso.load(selectedMusic.cover);
            } else {
                // With no cover URL and a non-local song there is no request to build, so the
                // default icon is set directly.
                coverImage.setImageResource(R.drawable.media_sdk_ic_music_default);
            }
            if (requestCreator != null) {
                // The cover is decoded at 48dp square and center-cropped in RGB_565, which uses 2
                // bytes per pixel instead of 4. The default icon serves as both placeholder and
                // error image.
                requestCreator.resize(coverSize, coverSize);
                requestCreator.centerCrop();
                requestCreator.error(R.drawable.media_sdk_ic_music_default);
                requestCreator.placeholder(R.drawable.media_sdk_ic_music_default);
                requestCreator.tag("media_sdk_photo_tag");
                requestCreator.config(Bitmap.Config.RGB_565);
                requestCreator.noFade();
                requestCreator.into(coverImage, new ChooseActivityCoverFadeCallback(this));
            }

            deleteButton.setOnClickListener(new UnselectMusicClickListener(this));
            // togglePlayState casts this tag to Boolean, so it must be set before any toggle.
            // false means paused.
            playButton.setTag(false);
            // Tapping anywhere in the current-song content toggles play and pause.
            contentLayout.setOnClickListener(new PlayPauseClickListener(this));
            trimButton.setOnClickListener(new ConfirmMusicClickListener(this));
        } else {
            currentMusicLayout.setVisibility(View.GONE);
        }
        voiceCutView.setTrimAction(new MusicTrimCallback(this));
        voiceCutView.setAudioPlayController(new BgmVoiceCutCallback(this));
        // coverView is the overlay shown together with the trim panel. Tapping it is handled by
        // MusicChooseClickListener.
        coverView.setOnClickListener(new MusicChooseClickListener(this));
        viewPager.addOnPageChangeListener(this);
        if (globalConfig == null) {
            onBackPressed();
        }
    }

    /**
     * Builds the hot tab fragment. playEventTargetPageTag is this class's simple name, the same
     * string onMusicTrimEventEvent uses to filter MusicPathEvent paths.
     */
    private SSZRemoteMusicFragment newHotFragment(int pagePosition) {
        SSZRemoteMusicFragment fragment = new SSZRemoteMusicFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tabId", "hot");
        bundle.putInt("indexNumber", pageIndex);
        bundle.putParcelable("globalConfig", globalConfig);
        bundle.putParcelable("lastSelectMusic", selectedMusic);
        bundle.putInt("pagePosition", pagePosition);
        bundle.putSerializable("trim_video_params", trimParams);
        bundle.putString("playEventTargetPageTag", SSZMusicChooseActivity.class.getSimpleName());
        bundle.putLong("video_duration", videoDuration);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds the local tab fragment with the job id and no trim params, video duration or tab id.
     */
    private SSZLocalMusicFragment newLocalFragment(int pagePosition) {
        SSZLocalMusicFragment fragment = new SSZLocalMusicFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key_jobId", getJobId());
        bundle.putParcelable("globalConfig", globalConfig);
        bundle.putInt("indexNumber", pageIndex);
        bundle.putInt("pagePosition", pagePosition);
        bundle.putParcelable("lastSelectMusic", selectedMusic);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Posts the result for target and then releases this screen's claim on the shared player.
     * enabled mirrors musicChosen. isPlaying is cleared only when a music was really chosen and is
     * non-null.
     */
    public final void sendChooseResult(MusicInfo musicInfo) {
        boolean hasMusic = musicChosen && musicInfo != null;
        if (hasMusic) {
            musicInfo.isPlaying = false;
        }
        MusicPlayEvent result = new MusicPlayEvent(musicInfo, target);
        result.enabled = musicChosen;
        EventBus.getDefault().post(result);
        if (bgmPlayer != null) {
            bgmPlayer.playerListener = null;
        }
        BgmPlayerManager.Holder.INSTANCE.unregister("SSZMusicChooseActivity");
    }

    /**
     * Shown while playing: the tag becomes true and the song name scrolls as a marquee without end
     * (repeat limit -1).
     */
    public final void showPlayIcon() {
        playButton.setImageResource(R.drawable.media_sdk_ic_music_play);
        playButton.setTag(true);
        musicNameText.setHorizontalFadingEdgeEnabled(true);
        musicNameText.setMarqueeRepeatLimit(-1);
        musicNameText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
    }

    /**
     * Paused state: the tag becomes false and the name is cut with an ellipsis at the end instead
     * of scrolling.
     */
    public final void showPauseIcon() {
        playButton.setImageResource(R.drawable.media_sdk_ic_music_pause);
        playButton.setTag(false);
        musicNameText.setHorizontalFadingEdgeEnabled(true);
        musicNameText.setEllipsize(TextUtils.TruncateAt.END);
    }

    /**
     * Slides the trim panel up and binds the given music to it. When that music is the selected
     * one, its earlier trim params are copied over so the panel starts from the previous cut.
     */
    public final void showTrimPanel(MusicInfo musicInfo) {
        if (selectedMusic != null
            && !TextUtils.isEmpty(selectedMusic.musicId)
            && selectedMusic.musicId.equals(musicInfo.musicId)) {
            musicInfo.trimAudioParams = selectedMusic.trimAudioParams;
            if (musicInfo.state == 6) {
                showPlayIcon();
            }
        }
        if (showAnimator == null) {
            // Moves from 148dp below to its resting place in 300 ms.
            showAnimator = ObjectAnimator.ofFloat(voiceCutView, "translationY", FeatureToggle2.dpToPx(this, 148), 0.0f);
            showAnimator.setDuration(300);
        }
        // Old listeners are dropped so that only this call's musicInfo is bound when the animation
        // starts.
        showAnimator.removeAllListeners();
        showAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                // Binding is deferred to animation start and skipped without a player. With a
                // duration limit the panel is bound with that limit; otherwise it is bound without
                // a maximum. Both paths pass getMinDurationSec.
                if (bgmPlayer != null) {
                    voiceCutView.setVisibility(View.VISIBLE);
                    long durationSec = getDurationLimit();
                    if (-1 != durationSec) {
                        boolean isOnline = FeatureToggle2.isOnlineMusic(musicInfo.musicPath);
                        voiceCutView.bindMusicWithLimit(musicInfo, isOnline, 0, true, durationSec, getMinDurationSec());
                    } else {
                        voiceCutView.bindMusic(musicInfo, FeatureToggle2.isOnlineMusic(musicInfo.musicPath), 0, true, getMinDurationSec());
                    }
                    coverView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                tracker.reportTrimPanelView(globalConfig.getJobId(), pageIndex,
                    musicInfo.musicId, musicInfo.title,
                    musicInfo.duration,
                    "media_edit_music", FeatureToggle2.getTrackMusicType(musicInfo.musicPath));
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        // A running animation is not restarted.
        if (!showAnimator.isRunning()) {
            showAnimator.start();
        }
    }

    /**
     * Stops preview playback, resets the icon and play flags, and tells listeners the panel's
     * music stopped, all before sliding the panel down.
     */
    public final void hideMusicPanel() {
        if (bgmPlayer != null) {
            bgmPlayer.pause();
        }
        showPauseIcon();
        if (selectedMusic != null) {
            selectedMusic.hasPlay = false;
        }
        notifyPlayState(false);
        if (hideAnimator == null) {
            hideAnimator = ObjectAnimator.ofFloat(voiceCutView, "translationY", 0.0f, FeatureToggle2.dpToPx(this, 148));
            hideAnimator.setDuration(300);
        }
        hideAnimator.removeAllListeners();
        hideAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The panel and overlay become GONE only at the end, so the slide stays visible.
                voiceCutView.setVisibility(View.GONE);
                coverView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        if (!hideAnimator.isRunning()) {
            hideAnimator.start();
        }
    }

    /**
     * Reports that the current-song bar was viewed, with the tab type of the page now showing.
     * Nothing is reported when no music was passed in.
     */
    public final void trackMusicView() {
        if (selectedMusic != null) {
            tracker.reportCurrentMusicView(globalConfig.getJobId(),
                selectedMusic.musicId, selectedMusic.title, selectedMusic.duration,
                getCurrentTabType(), FeatureToggle2.getTrackMusicType(selectedMusic.musicPath), pageIndex);
        }
    }

    /**
     * Matches the tab by its localized title, so titles must stay unique between hot and local.
     * Out-of-range positions are ignored. isAccess picks the enter event over the exit event.
     */
    public final void trackTabEvent(int position, boolean isAccess) {
        if (position >= tabTitles.size()) {
            return;
        }
        String currentTab = tabTitles.get(position);
        if (currentTab.equals(AppTools.getString(R.string.media_sdk_music_library_tab_hot))) {
            if (isAccess) {
                tracker.reportHotTabEnter(globalConfig.getJobId(), pageIndex);
            } else {
                tracker.reportHotTabExit(globalConfig.getJobId(), pageIndex);
            }
        } else if (currentTab.equals(AppTools.getString(R.string.media_sdk_music_library_tab_local))) {
            if (isAccess) {
                tracker.reportLocalTabEnter(globalConfig.getJobId(), pageIndex);
            } else {
                tracker.reportLocalTabExit(globalConfig.getJobId(), pageIndex);
            }
        }
    }

    /**
     * Maps the current page back to "hot" or "local" by title. It returns "" when the index is out
     * of range or the title is unknown.
     */
    public final String getCurrentTabType() {
        int currentTabIndex = viewPager.getCurrentItem();
        if (currentTabIndex >= tabTitles.size()) {
            return "";
        }
        String currentTab = tabTitles.get(currentTabIndex);
        if (currentTab.equals(AppTools.getString(R.string.media_sdk_music_library_tab_hot))) {
            return "hot";
        } else if (currentTab.equals(AppTools.getString(R.string.media_sdk_music_library_tab_local))) {
            return "local";
        }
        return "";
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeMusicEvent(MusicPlayChangeEvent event) {
        // Events this screen posted itself carry this source and are ignored.
        if ("SSZMusicChooseActivity".equals(event.source)) {
            return;
        }
        MusicInfo musicInfo = event.musicInfo;
        // When tryPlayMusic returns false it has already toggled playback itself. If the event
        // also concerns the selected song, updatePlayState is skipped.
        if (!tryPlayMusic(musicInfo)
            && selectedMusic != null
            && !TextUtils.isEmpty(musicInfo.musicId)
            && musicInfo.musicId.equals(selectedMusic.musicId)) {
            return;
        }
        updatePlayState(musicInfo);
    }

    /**
     * For the selected song, hasPlay is set and the icon follows isPlaying. Any other song means
     * the selected one is not the song in play, so its flag is cleared and the pause icon is
     * shown.
     */
    public final void updatePlayState(MusicInfo musicInfo) {
        if (selectedMusic != null
            && !TextUtils.isEmpty(musicInfo.musicId)
            && musicInfo.musicId.equals(selectedMusic.musicId)) {
            selectedMusic.hasPlay = true;
            if (musicInfo.isPlaying) {
                showPlayIcon();
            } else {
                showPauseIcon();
            }
        } else {
            if (selectedMusic != null) {
                selectedMusic.hasPlay = false;
            }
            showPauseIcon();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadMusicResultEvent(MusicSelectEvent event) {
        // Only an open trim panel with a player is rebound to the downloaded music. It uses the
        // same limit logic as showTrimPanel and reports the panel view again.
        if (voiceCutView.getVisibility() == View.VISIBLE) {
            if (bgmPlayer != null) {
                long durationSec = getDurationLimit();
                if (-1 != durationSec) {
                    boolean isOnline = FeatureToggle2.isOnlineMusic(event.musicInfo.musicPath);
                    voiceCutView.bindMusicWithLimit(event.musicInfo, isOnline, 0, true, durationSec, getMinDurationSec());
                } else {
                    voiceCutView.bindMusic(event.musicInfo, FeatureToggle2.isOnlineMusic(event.musicInfo.musicPath), 0, true, getMinDurationSec());
                }
                tracker.reportTrimPanelView(globalConfig.getJobId(), pageIndex,
                    event.musicInfo.musicId, event.musicInfo.title,
                    event.musicInfo.duration,
                    "media_edit_music", FeatureToggle2.getTrackMusicType(event.musicInfo.musicPath));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicTrimEventEvent(MusicPathEvent event) {
        // Only trim requests addressed to this screen's simple name are handled.
        if (!event.path.equals(SSZMusicChooseActivity.class.getSimpleName())) {
            return;
        }
        showTrimPanel(event.musicInfo);
        MediaTrackReporter.InstanceHolder.INSTANCE
            .reportMusicCutButtonClick(globalConfig.getGeneralConfig().getBusinessId(),
                "music_library_page",
                TrackUtils.getPrePageTagWithPreActivity(globalConfig.getJobId(), preActivity),
                globalConfig.getJobId(), "", event.musicInfo.musicId,
                event.musicInfo.getMusicTitle(),
                TrackUtils.getMusicAuthorId(event.musicInfo),
                String.valueOf(event.musicInfo.rank),
                TrackUtils.getSourceType(event.musicInfo.isLocalMusic));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChooseMusicEvent(MusicPathSetEvent event) {
        // musicChosen must be true before sendChooseResult so that the posted result is enabled
        // and isPlaying is cleared.
        musicChosen = true;
        MusicInfo musicInfo = event.musicInfo;
        sendChooseResult(musicInfo);

        // Reports whether the chosen music differs from the one passed in, as "add" when none was
        // passed in and "edit" otherwise.
        trackSetResult(musicInfo, musicInfo.checkChange(selectedMusic), TextUtils.isEmpty(initMusicId) ? "add" : "edit");
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back works in two stages: an open trim panel is closed first, and the screen closes only
        // on the next back press.
        if (voiceCutView.getVisibility() == View.VISIBLE) {
            hideMusicPanel();
            if (bgmPlayer != null) {
                bgmPlayer.pause();
            }
            notifyPlayState(false);
        } else {
            // The result is sent only after a choice was made; otherwise the screen just closes.
            if (musicChosen) {
                sendChooseResult(selectedMusic);
            }
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Every finish path, including those in onCreate and onActivityResult, uses this exit
        // animation.
        overridePendingTransition(0, R.anim.media_sdk_close_exit_up);
    }

    @Override
    public String getJobId() {
        // Requires globalConfig. onCreate finishes early when it is missing.
        return globalConfig.getJobId();
    }

    /**
     * True only when a music was passed in and its musicPath names an existing file.
     */
    public static boolean isMusicFileExist(SSZMusicChooseActivity activity) {
        return activity.selectedMusic != null
            && new File(activity.selectedMusic.musicPath).exists();
    }

    public boolean tryPlayMusic(MusicInfo musicInfo) {
        // 先判断是不是当前歌曲
        if (musicInfo != null
            && selectedMusic != null
            && !TextUtils.isEmpty(musicInfo.musicId)
            && !musicInfo.musicId.equals(selectedMusic.musicId)) {
            // A different song is always allowed to play.
            return true;
        }
        boolean isValid = true;
        if (trimParams != null && selectedMusic != null) {
            long right = trimParams.getChooseRightTime();
            long left = trimParams.getChooseLeftTime();
            MusicInfo music = selectedMusic;
            TrimAudioParams musicTrimParams = music.trimAudioParams;
            long startTime = 0;
            long duration = music.getDurationMs();
            if (musicTrimParams != null) {
                startTime = musicTrimParams.getMusicPlayTimeOffsetVideo();
                duration = musicTrimParams.getAudioDuration();
            }
            // With video trim params, the selected song's start offset (0 when it has no trim
            // params) must not exceed the video's chosen right edge. For example, a right edge of
            // 10 and an offset of 12 give false. Without video trim params the check always
            // passes.
            isValid = startTime <= right;
        }
        if (isValid) {
            return true;
        }
        // Music starts after the chosen video range: toggle twice to restart playback
        togglePlayState();
        // The second toggle is posted 50 ms later through contentLayout, so the two state changes
        // run in separate main-thread turns.
        contentLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                togglePlayState();
            }
        }, 50);
        return false;
    }

    /**
     * Flips playback of the selected song from the Boolean play-button tag: a true tag (playing)
     * becomes a pause request. The icon is updated locally, and the change is then broadcast with
     * this screen as the source.
     */
    public final void togglePlayState() {
        boolean play = (Boolean) playButton.getTag();
        selectedMusic.isPlaying = !play;
        updatePlayState(selectedMusic);
        EventBus.getDefault().post(new MusicPlayChangeEvent(selectedMusic, "SSZMusicChooseActivity", false,
            SSZMusicChooseActivity.class.getSimpleName()));
    }

    /**
     * Broadcasts the play state of the music bound to the trim panel, with the third event
     * argument set to true.
     */
    public final void notifyPlayState(boolean isPlaying) {
        MusicInfo tmpInfo = voiceCutView.getMusicInfo();
        tmpInfo.isPlaying = isPlaying;
        EventBus.getDefault().post(new MusicPlayChangeEvent(tmpInfo, "SSZMusicChooseActivity", true,
            SSZMusicChooseActivity.class.getSimpleName()));
    }

    /**
     * Same as notifyPlayState except that the third event argument is false.
     */
    public static void postPlayState(SSZMusicChooseActivity activity, boolean isPlaying) {
        MusicInfo tmpInfo = activity.voiceCutView.getMusicInfo();
        tmpInfo.isPlaying = isPlaying;
        EventBus.getDefault().post(new MusicPlayChangeEvent(tmpInfo, "SSZMusicChooseActivity", false,
            SSZMusicChooseActivity.class.getSimpleName()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each fragment sees the result first, whatever the request code.
        for (Fragment fragment : fragments) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
        // For request codes 112 and 113 with data, a returned music is posted as an enabled result
        // and the player is released. The screen finishes even when no music_info comes back.
        if ((requestCode == 113 || requestCode == 112) && data != null) {
            MusicInfo musicInfo = data.getParcelableExtra("music_info");
            if (musicInfo != null) {
                musicInfo.isPlaying = false;
                MusicPlayEvent result = new MusicPlayEvent(musicInfo, target);
                result.enabled = true;
                EventBus.getDefault().post(result);
                if (bgmPlayer != null) {
                    bgmPlayer.playerListener = null;
                }
                BgmPlayerManager.Holder.INSTANCE.unregister("SSZMusicChooseActivity");
            }

            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reports the final music. Without trim params it reports flag 0, the full duration and start
     * 0. With trim params it reports flag 1, end = selectionStart + trimDuration and start =
     * selectionStart, both cast to int. For example, selectionStart 2000 and trimDuration 15000
     * give 17000 and 2000.
     */
    public final void trackSetResult(MusicInfo musicInfo, boolean hasChange, String type) {
        FeatureToggle2.logInfo("SSZMusicChooseActivity", " setResult: has change music : " + hasChange + " action type = " + type);
        MediaTrackReporter.InstanceHolder.INSTANCE
            .reportMusicInfo(globalConfig.getGeneralConfig().getBusinessId(),
                "music_library_page", TrackUtils.getPrePageTagWithPreActivity(globalConfig.getJobId(), preActivity),
                globalConfig.getJobId(), musicInfo.musicId,
                musicInfo.trimAudioParams == null ? 0 : 1,
                musicInfo.trimAudioParams == null
                    ? musicInfo.duration
                    : (int) (musicInfo.trimAudioParams.getSelectionStart() + musicInfo.trimAudioParams.getTrimDuration()),
                musicInfo.trimAudioParams == null ? 0 : (int) musicInfo.trimAudioParams.getSelectionStart(), String.valueOf(FeatureToggle2.getTrackMusicType(musicInfo.musicPath)), type, "");
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Playback continues across tab switches only when the player is playing exactly the
        // selected song's path. In every other case it is paused and listeners are told through
        // TextEvent.
        if (bgmPlayer == null
            || !bgmPlayer.isPlaying()
            || selectedMusic == null
            || TextUtils.isEmpty(selectedMusic.musicPath)
            || !selectedMusic.musicPath.equals(bgmPlayer.playUrl)) {
            if (bgmPlayer != null) {
                bgmPlayer.pause();
            }
            showPauseIcon();
            EventBus.getDefault().post(new TextEvent(SSZMusicChooseActivity.class.getSimpleName()));
        }
        // Reports entry to the newly selected tab and the current-song view for that tab, then
        // posts the new page position.
        trackTabEvent(viewPager.getCurrentItem(), true);
        trackMusicView();
        EventBus.getDefault().post(new ProgressEvent(position));
        FeatureToggle2.logInfo("media_sdk", "music onPageSelected");
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onDestroy() {
        // voiceCutView can be null when onCreate finished early without a global config.
        if (voiceCutView != null) {
            voiceCutView.release();
        }
        super.onDestroy();
    }

    /**
     * Picks the longest allowed music duration. The trim params' duration comes first, then
     * videoDuration, and -1 otherwise. For example, with no trim params and videoDuration 30 the
     * result is 30.
     */
    public final long getDurationLimit() {
        long durationSec = 0;
        if (trimParams != null) {
            durationSec = trimParams.getDuration();
        } else if (videoDuration != -1) {
            durationSec = videoDuration;
        } else {
            // 不做限制
            durationSec = -1;
        }
        return durationSec;
    }

    @Override
    public void onPause() {
        // Only actual playback is paused, and resumePending is set on the player to record that it
        // was interrupted.
        if (bgmPlayer != null
            && bgmPlayer.audioPlayer != null
            && bgmPlayer.audioPlayer.isPlaying()) {
            bgmPlayer.resumePending = true;
            bgmPlayer.audioPlayer.pause();
        }
        super.onPause();
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    /**
     * Minimum duration from the job's camera config, divided by 1000 with integer division, so
     * 3500 gives 3. It is 0 when the job cannot be found.
     */
    public int getMinDurationSec() {
        SSZMediaJob currentJob = SSZMediaManager.getInstance().getJob(getJobId());
        if (currentJob == null) {
            return 0;
        } else {
            return currentJob.getGlobalConfig().getCameraConfig().getMinDuration() / 1000;
        }
    }
}
