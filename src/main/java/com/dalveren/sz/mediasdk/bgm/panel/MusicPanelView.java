/*
 * Hosts the background music panel: a two-page pager whose first page is the music library and
 * whose second holds the volume controls, with tabs bound to the pager. Selections and volume
 * changes from the library page arrive in MusicLibCallback. It reaches the edit screen through
 * musicPanelCallback, cast to EditMusicView.WeakMusicPanelListener, updates that screen's bottom
 * bar entity, reapplies it to the pick edit view and reports tracking events. Both callbacks hold
 * the panel only weakly and do nothing once it is collected. musicPanelCallback must be set before
 * selections arrive, or a selection only resets the music seek bar to 0.
 */
package com.dalveren.sz.mediasdk.bgm.panel;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.ui.view.EditMediaParams;
import com.dalveren.sz.mediasdk.ui.viewpager.WrapContentNoScrollViewPager;
import com.dalveren.sz.mediasdk.ui.view.edit.music.EditMusicView;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.mediasdk.util.track.TrackEventListener;
import com.dalveren.sz.mediasdk.util.track.TrackEventSender;
import com.dalveren.sz.mediasdk.util.track.TrackUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MusicPanelView extends RelativeLayout {

    private static final String TAG = "MusicPanelView";

    // 推荐歌曲与音量信息
    public MusicLibPanelView musicLibPanel;
    public MusicVolumePanelView musicVolumePanel;
    // TAB layout 相关
    public TabLayout tabLayout;
    /**
     * Tab titles by page index: 0 is the music page and 1 the volume page, matching the order
     * views are added in the constructor; getPageTitle reads this array directly.
     */
    public final String tabTitles[] = new String[]{
            AppTools.getString(R.string.media_sdk_music_panel_tab_music),
            AppTools.getString(R.string.media_sdk_music_panel_tab_volume)};

    /**
     * Falls back to 0, the music page, while the pager is absent.
     */
    public int getCurrentPagerIndex() {
        return viewPager != null ? viewPager.getCurrentItem() : 0;
    }

    /**
     * Both seek bar getters return 0 while the volume panel is absent, so a missing panel reads
     * the same as a zero level.
     */
    public int getMusicSeekBarProgress() {
        return musicVolumePanel != null ? musicVolumePanel.getMusicSeekBarProgress() : 0;
    }

    public int getOriginalSeekBarProgress() {
        return musicVolumePanel != null ? musicVolumePanel.getOriginalSeekBarProgress() : 0;
    }

    // 页面切换
    public WrapContentNoScrollViewPager viewPager;
    public MusicPagerAdapter pagerAdapter;

    public String businessId;
    public String jobId;
    public int pendingIndex;
    public EditMediaParams editMediaParams;
    public MusicPanelCallback musicPanelCallback;
    /**
     * Taken from the static TrackEventSender.tracker when the panel is built, so later changes to
     * that field are not seen here.
     */
    public TrackEventListener tracker;

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    /**
     * Inflates the layout into this view and builds both pages with their callbacks before the
     * adapter is created, since getCount reads the size of the page list.
     */
    public MusicPanelView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        View rootView =
                LayoutInflater.from(getContext()).inflate(R.layout.media_sdk_layout_music_panel,
                        this,
                        true);
        viewPager = rootView.findViewById(R.id.vp);
        tabLayout = rootView.findViewById(R.id.tl_music_panel);
        List<View> viewList = new ArrayList<>();
        musicLibPanel = new MusicLibPanelView(getContext());
        musicLibPanel.setMusicLibPanelViewCallback(new MusicLibCallback(this));
        musicVolumePanel = new MusicVolumePanelView(getContext());
        musicVolumePanel.setMusicVolumePanelCallback(new VolumePanelCallback(this));
        // Add order fixes the page index: the library is page 0 and volume is page 1, which
        // tabTitles assumes.
        viewList.add(musicLibPanel);
        viewList.add(musicVolumePanel);
        pagerAdapter = new MusicPagerAdapter(viewList);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new MusicPanelPageListener(this));
        // false keeps tabs from being rebuilt automatically when the adapter's data changes;
        // titles come from getPageTitle.
        tabLayout.setupWithViewPager(viewPager, false);
        tracker = TrackEventSender.tracker;
    }

    /**
     * There is no null check here or in getMusicVolume because musicVolumePanel is set in the
     * constructor.
     */
    public void setOriginalVolume(float volume) {
        musicVolumePanel.setOriginalVolume(volume);
    }

    public float getMusicVolume() {
        return musicVolumePanel.getMusicVolume();
    }

    /**
     * Stores the params here and hands the same object to the library page; null is logged and
     * passed through as well.
     */
    public void setEditMediaParams(EditMediaParams editMediaParams) {
        if (editMediaParams != null) {
            FeatureToggle2.logInfo(TAG, "setEditMediaParams: " + editMediaParams.toString());
        } else {
            FeatureToggle2.logInfo(TAG, "setEditMediaParams: " + null);
        }
        this.editMediaParams = editMediaParams;
        this.musicLibPanel.setEditMediaParams(editMediaParams);
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }


    public void setMusicPanelCallback(MusicPanelCallback musicPanelCallback) {
        this.musicPanelCallback = musicPanelCallback;
    }

    /**
     * Receives events from the library page and applies them to the edit screen; the weak
     * reference keeps this callback from keeping a closed panel alive.
     */
    public static class MusicLibCallback implements MusicLibPanelView.Callback2 {

        public final WeakReference<MusicPanelView> viewRef;

        public MusicLibCallback(MusicPanelView panelView) {
            this.viewRef = new WeakReference<>(panelView);
        }

        /**
         * Every selection ends by setting the music seek bar to the edit screen's current music
         * volume as a percentage, so 0.8 becomes 80. When the callback or edit screen is gone, the
         * volume stays 0 and the bar is reset to 0. A null music clears the music and reapplies
         * the entity. A non-null music is applied only when its state is 6; any other state
         * changes nothing but the trimmed flag.
         */
        public void onMusicSelect(@Nullable MusicInfo musicInfo, int position) {
            if (viewRef.get() != null) {
                MusicPanelView musicPanelView = viewRef.get();
                float volume = 0;
                if (musicPanelView.musicPanelCallback != null) {
                    EditMusicView.WeakMusicPanelListener volumeListener
                            = (EditMusicView.WeakMusicPanelListener) musicPanelView.musicPanelCallback;
                    if (volumeListener.outerRef.get() != null) {
                        volume = volumeListener.outerRef.get().bottomBarEntity.getMusicVolume();
                    }
                    EditMusicView.WeakMusicPanelListener listener
                            = (EditMusicView.WeakMusicPanelListener) musicPanelView.musicPanelCallback;
                    FeatureToggle2.logInfo("MusicPanelCallbackImpl", "handleMusicSelect");
                    if (listener.outerRef.get() != null) {
                        EditMusicView editView = listener.outerRef.get();
                        // The trimmed flag is cleared for every selection, including a null one,
                        // before the branch below.
                        listener.outerRef.get().bottomBarEntity.setMusicTrimmed(false);
                        if (editView != null) {
                            if (musicInfo == null) {
                                editView.bottomBarEntity.setMusicInfo(null);
                                editView.getPickEditView().applyEffectEntity(listener.outerRef.get().bottomBarEntity);
                            } else if (musicInfo.state == 6) {
                                // Copies the music's trim audio params into the trimmer and resets
                                // the selection to start at the music's beginning, aligned to the
                                // video's chosen left edge. With a chosen left time of 2000, the
                                // music play offset becomes 2000 and the selection start 0;
                                // without trim video params the offset is 0.
                                if (editView.bottomBarEntity.getTrimmerEntity() != null) {
                                    editView.bottomBarEntity.getTrimmerEntity().setTrimAudioParams(musicInfo.trimAudioParams);
                                    if (editView.bottomBarEntity.getTrimmerEntity().getTrimAudioParams() != null) {
                                        long leftTime = editView.bottomBarEntity.getTrimmerEntity() != null
                                                && editView.bottomBarEntity.getTrimmerEntity().getTrimVideoParams() != null
                                                ? editView.bottomBarEntity.getTrimmerEntity().getTrimVideoParams().getChooseLeftTime() : 0L;
                                        editView.bottomBarEntity.getTrimmerEntity().getTrimAudioParams()
                                                .setMusicPlayTimeOffsetVideo(leftTime);
                                        editView.bottomBarEntity.getTrimmerEntity().getTrimAudioParams()
                                                .setSelectionStartByTrimmerOffsetTime(0L);
                                        editView.bottomBarEntity.getTrimmerEntity().getTrimAudioParams()
                                                .setNeedRestSelectionStartTime(false);
                                        editView.bottomBarEntity.getTrimmerEntity().getTrimAudioParams()
                                                .setSelectionStart(0L);
                                    }
                                }
                                // The entity is updated before the restart, so the playback
                                // already holds the new music when it starts again.
                                editView.bottomBarEntity.setMusicInfo(musicInfo);
                                editView.getPickEditView().applyEffectEntity(editView.bottomBarEntity);
                                editView.getPickEditView().restart();
                                TextUtils.isEmpty(listener.outerRef.get().musicId);
                                // Stores the selected id on the edit screen before the selection
                                // is reported.
                                listener.outerRef.get().musicId = musicInfo.musicId;
                                EditMediaParams editMediaParams = listener.outerRef.get().editMediaParams;
                                // Local music is reported with author id "0", and missing edit
                                // params give an empty sub page name.
                                MediaTrackReporter.InstanceHolder.INSTANCE.reportMusicSelect(
                                        listener.outerRef.get().businessId,
                                        "video_edit_page",
                                        TrackUtils.getPrePageTagWithPreActivity(listener.outerRef.get().jobId,
                                                editMediaParams == null ? "" : editMediaParams.getRouteSubPageName()),
                                        listener.outerRef.get().jobId,
                                        "",
                                        musicInfo.musicId,
                                        musicInfo.title,
                                        musicInfo.isLocalMusic ? "0" : musicInfo.authorId,
                                        String.valueOf(musicInfo.rank),
                                        TrackUtils.getSourceType(musicInfo.isLocalMusic));
                            }
                        }
                    }
                }
                musicPanelView.musicVolumePanel.musicSeekBar.setProgress((int) (volume * 100));
            }
        }

        /**
         * Clears the music on the edit screen, reapplies the entity, then reports the cancel with
         * the music's duration. musicInfo must be non-null whenever the edit screen is still
         * alive, since its fields are read for the report.
         */
        public void onMusicCancelSelect(MusicInfo musicInfo) {
            if (viewRef.get() != null && viewRef.get().musicPanelCallback != null) {
                EditMusicView.WeakMusicPanelListener listener
                        = (EditMusicView.WeakMusicPanelListener) viewRef.get().musicPanelCallback;
                FeatureToggle2.logInfo("MusicPanelCallbackImpl", "handleMusicCancelSelect");
                if (listener.outerRef.get() != null) {
                    EditMusicView editView = listener.outerRef.get();
                    if (editView != null) {
                        editView.bottomBarEntity.setMusicInfo(null);
                        editView.getPickEditView().applyEffectEntity(editView.bottomBarEntity);
                        MediaTrackReporter.InstanceHolder.INSTANCE.reportMusicCancelSelect(
                                editView.businessId,
                                "video_edit_page",
                                TrackUtils.getPrePageTagWithPreActivity(editView.jobId,
                                        editView.editMediaParams == null ? "" : editView.editMediaParams.getRouteSubPageName()),
                                editView.jobId,
                                "",
                                musicInfo.musicId,
                                musicInfo.title,
                                musicInfo.isLocalMusic ? "0" : musicInfo.authorId,
                                String.valueOf(musicInfo.rank),
                                TrackUtils.getSourceType(musicInfo.isLocalMusic),
                                String.valueOf(musicInfo.duration));
                    }
                }
            }
        }

        /**
         * Mirrors a volume change onto the matching seek bar: musicProgress picks the music bar,
         * otherwise the original sound bar. Progress is a fraction scaled to percent and
         * truncated, so 0.356 sets 35.
         */
        @Override
        public void onProgressChanged(boolean musicProgress, float progress) {
            if (this.viewRef == null || this.viewRef.get() == null || this.viewRef.get().musicVolumePanel == null) {
                return;
            }
            MusicVolumePanelView volumePanel = this.viewRef.get().musicVolumePanel;
            (musicProgress ? volumePanel.musicSeekBar : volumePanel.originalSeekBar)
                    .setProgress((int) (progress * 100));
        }

        /**
         * true routes the flag to setSeekEnable on the volume panel and false routes it to
         * setSeekDisable; both return early when the panel is gone.
         */
        @Override
        public void onSeekEnableChanged(boolean musicProgress, boolean enable) {
            if (viewRef.get() == null || viewRef.get().musicVolumePanel == null) {
                return;
            }
            if (musicProgress) {
                viewRef.get().musicVolumePanel.setSeekEnable(enable);
            } else {
                viewRef.get().musicVolumePanel.setSeekDisable(enable);
            }
        }
    }

    /**
     * Serves the prebuilt page views by position; it is an inner class because titles come from
     * the enclosing tabTitles.
     */
    public class MusicPagerAdapter extends PagerAdapter {

        public final List<View> views;

        public MusicPagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        @Override
        public int getCount() {
            // A null list counts as no pages.
            return views == null ? 0 : views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the page key, so an identity comparison
            // is enough.
            return object == view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view from the container but keeps it in the list, so the same instance
            // is added again when the page comes back.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = views.get(position);
            container.addView(view);
            return view;
        }
    }

    /**
     * Holds the panel only through a weak reference, so it never keeps the panel alive.
     */
    public static class VolumePanelCallback implements MusicVolumePanelView.MusicVolumePanelCallback {

        public final WeakReference<MusicPanelView> viewRef;

        public VolumePanelCallback(MusicPanelView panelView) {
            this.viewRef = new WeakReference<>(panelView);
        }
    }

    /**
     * Marker type for the panel's outward callback. Selection and trim handling cast it to
     * EditMusicView.WeakMusicPanelListener, so other implementations throw ClassCastException
     * there.
     */
    public interface MusicPanelCallback {
    }
}
