package com.dalveren.sz.mediasdk.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.config.SSZTrackTypeUtils;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.utils.view.MediaViewUtils;
import com.dalveren.sz.mediasdk.ui.activity.SSZMediaActivity;
import com.dalveren.sz.mediasdk.ui.adapter.AbstractFragmentPagerAdapter;
import com.dalveren.sz.mediasdk.ui.inter.MagicTriggerCallback;
import com.dalveren.sz.mediasdk.util.track.MediaCreateViewTracker;
import com.dalveren.sz.mediasdk.util.track.EnterVideoCreateTrack;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.mediasdk.util.track.TrackEventListener;
import com.dalveren.sz.mediasdk.util.track.TrackEventSender;
import com.dalveren.sz.mediasdk.util.track.TrackUtils;
import com.dalveren.sz.mediasdk.util.track.VideoCreatePageViewEvent;
import com.dalveren.sz.mediasdk.widget.ScrollControlViewPager;
import com.dalveren.sz.mediasdk.widget.tab.CenterTabLayout;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Hosts the photo, video and template tabs in a pager and picks the starting tab from the camera
 * config.
 */
public class CameraTabFragment extends BaseMediaFragment {
    public MagicTriggerCallback inter;
    public String mode = "photo";
    public SSZMediaGlobalConfig config;
    public ConstraintLayout tabContainer;
    public TemplatesFragment editFragment;
    public String title;
    public TrackEventListener tracker;
    public SSZMediaTakeFragment takeFragment;
    public CenterTabLayout tabLayout;
    public int currentIndex;
    public TabPagerAdapter pagerAdapter;
    public ScrollControlViewPager viewPager;
    public final ArrayList<TabSelectListener> listeners = new ArrayList<>();
    public final ArrayList<Fragment> fragments = new ArrayList<>();
    public final ArrayList<String> titles = new ArrayList<>();
    public boolean firstResume = true;
    public boolean resumed = true;

    public interface TabSelectListener {
        void onTabSelected(int position, boolean updateViewPager, boolean needNotify);
    }

    public static class TabPagerAdapter extends AbstractFragmentPagerAdapter<Fragment> {
        public TabPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        /**
         * The adapter items are the fragments themselves.
         */
        @Override
        public Fragment createFragment(Fragment item, int position) {
            return item;
        }
    }

    public final void notifyActivityMode(boolean isVideo) {
        FragmentActivity activity = getActivity();
        if (activity instanceof SSZMediaActivity) {
            ((SSZMediaActivity) activity).updateScrollState(isVideo);
        }
    }

    /**
     * entrySource goes as-is to one tracker and inverted to the other.
     */
    public void trackPageExposure(boolean entrySource) {
        if (this.config != null) {
            MediaTrackReporter instance = MediaTrackReporter.InstanceHolder.INSTANCE;
            String businessId = this.config.getGeneralConfig().getBusinessId();
            String pageId = TrackUtils.getPrePageTagWithPreActivity(this.config.getJobId(), "");
            String jobId = this.config.getJobId();
            int cameraType = this.config.getCameraConfig().getCameraType();
            String str = this.mode;
            int integrationType = this.config.getGeneralConfig().getIntegrationType();
            MediaCreateViewTracker mediaCreateViewTracker = new MediaCreateViewTracker(instance, jobId, cameraType, str, integrationType, entrySource);
            EnterVideoCreateTrack enterVideoCreateTrack = new EnterVideoCreateTrack(instance, businessId, "video_create_page", pageId, "", jobId, !entrySource, entrySource);
            instance.dispatch(mediaCreateViewTracker, enterVideoCreateTrack);
        }
    }

    /**
     * Mode follows the localized title at currentIndex; an index out of range or an unknown title
     * leaves mode unchanged.
     */
    public void updateCurrentMode() {
        if (this.currentIndex < this.titles.size()) {
            String str = this.titles.get(this.currentIndex);
            if (AppTools.getString(R.string.media_sdk_title_photo).equals(str)) {
                this.mode = "photo";
            } else if (AppTools.getString(R.string.media_sdk_title_video).equals(str)) {
                this.mode = "video";
            } else if (AppTools.getString(R.string.media_sdk_title_template).equals(str)) {
                this.mode = "template";
            }
        }
    }

    public void setEnableMode(int cameraType) {
        SSZMediaTakeFragment sSZMediaTakeFragment = this.takeFragment;
        if (sSZMediaTakeFragment != null) {
            sSZMediaTakeFragment.cameraDataManager.setEnableMode(cameraType);
        }
    }

    /**
     * The tab bar is hidden (INVISIBLE, 4) unless it is both requested and the camera type allows
     * several modes.
     */
    public void setTabLayoutVisible(boolean isVisible) {
        if (!isVisible || !MediaViewUtils.isMultiCameraType(this.config.getCameraConfig().getCameraType())) {
            this.tabLayout.setVisibility(View.INVISIBLE);
        } else {
            this.tabLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDelayedCallback() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int enableEditMode;
        View inflate = inflater.inflate(R.layout.media_sdk_fragment_camera, container, false);
        if (getArguments() != null) {
            // A missing argument or config falls back to a default config, so config is never null
            // after this.
            this.config = (SSZMediaGlobalConfig) getArguments().getParcelable("media_sdk_param");
        }
        if (this.config == null) {
            this.config = new SSZMediaGlobalConfig();
        }
        this.tracker = TrackEventSender.tracker;
        this.tabContainer = (ConstraintLayout) inflate.findViewById(R.id.cl_tab_container);
        this.viewPager = (ScrollControlViewPager) inflate.findViewById(R.id.vp_container);
        this.viewPager.setScrollEnabled(false);
        this.tabLayout = (CenterTabLayout) inflate.findViewById(R.id.center_tab);
        int cameraType = this.config.getCameraConfig().getCameraType();
        int cameraSelectedMode2 = this.config.getCameraConfig().getCameraSelectedMode();
        // Shooting in the same template forces selected mode 2.
        if (!(this.config.getTemplateConfig() == null || !this.config.getTemplateConfig().isTakeInSame())) {
            cameraSelectedMode2 = 2;
        }
        // Selected mode 1 means video, 2 template, and any other value photo.
        if (cameraSelectedMode2 == 1) {
            this.mode = "video";
            this.title = AppTools.getString(R.string.media_sdk_title_video);
        } else if (cameraSelectedMode2 != 2) {
            this.mode = "photo";
            this.title = AppTools.getString(R.string.media_sdk_title_photo);
        } else {
            this.mode = "template";
            this.title = AppTools.getString(R.string.media_sdk_title_template);
        }
        // cameraType is a bit set: 1 photo, 2 video, 4 template. If the selected mode's bit is
        // off, mode is cleared and falls back to the first tab. Example: cameraType 6 with mode
        // photo gives titles [video, template] and mode video.
        if ((cameraType & 1) != 0) {
            this.titles.add(AppTools.getString(R.string.media_sdk_title_photo));
        } else if ("photo".equals(this.mode)) {
            this.mode = "";
        }
        if ((cameraType & 2) != 0) {
            this.titles.add(AppTools.getString(R.string.media_sdk_title_video));
        } else if ("video".equals(this.mode)) {
            this.mode = "";
        }
        if ((cameraType & 4) != 0) {
            // The template tab needs both toggles on, unless template is the only camera type
            // (exactly 4).
            if ((FeatureToggle2.isTemplateEnabled() && FeatureToggle2.isTemplateCameraEnabled()) || cameraType == 4) {
                this.titles.add(AppTools.getString(R.string.media_sdk_title_template));
            } else if ("template".equals(this.mode)) {
                this.mode = "";
            }
        } else if ("template".equals(this.mode)) {
            this.mode = "";
        }
        // The title is not changed here, so no tab matches it and setItems selects index 0, the
        // same tab as mode.
        if (TextUtils.isEmpty(this.mode)) {
            this.currentIndex = 0;
            updateCurrentMode();
        }
        // Photo and video share a single take fragment.
        if ((cameraType & 1) != 0 || (cameraType & 2) != 0) {
            SSZMediaGlobalConfig sSZMediaGlobalConfig = this.config;
            SSZMediaTakeFragment sSZMediaTakeFragment = new SSZMediaTakeFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("media_sdk_param", sSZMediaGlobalConfig);
            sSZMediaTakeFragment.setArguments(bundle);
            this.takeFragment = sSZMediaTakeFragment;
            this.takeFragment.activityCallback = this.inter;
            this.fragments.add(this.takeFragment);
        }
        // Uses the same condition as the template title so the template fragment exists only when
        // its tab does.
        if ((cameraType & 4) != 0 && ((FeatureToggle2.isTemplateEnabled() && FeatureToggle2.isTemplateCameraEnabled()) || cameraType == 4)) {
            SSZMediaGlobalConfig sSZMediaGlobalConfig2 = this.config;
            TemplatesFragment templatesFragment = new TemplatesFragment();
            Bundle bundle2 = new Bundle();
            bundle2.putParcelable("media_sdk_param", sSZMediaGlobalConfig2);
            templatesFragment.setArguments(bundle2);
            this.editFragment = templatesFragment;
            TemplatesFragment templatesFragment2 = this.editFragment;
            Bundle bundle3 = new Bundle();
            bundle3.putParcelable("media_sdk_param", this.config);
            templatesFragment2.setArguments(bundle3);
            this.fragments.add(this.editFragment);
        }
        this.pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        this.pagerAdapter.setItems(this.fragments);
        this.tabLayout.setOnSelectChangeListener(new MediaTabSelectHandler(this));
        int cameraType2 = this.config.getCameraConfig().getCameraType();
        // A single-mode camera type never shows the tab bar.
        if (cameraType2 == 1 || cameraType2 == 2 || cameraType2 == 4) {
            setTabLayoutVisible(false);
        } else {
            setTabLayoutVisible(true);
        }
        CenterTabLayout centerTabLayout = this.tabLayout;
        ArrayList<String> list = this.titles;
        String str = this.title;
        Objects.requireNonNull(centerTabLayout);
        ArrayList<CenterTabLayout.Tab> arrayList = new ArrayList<>();
        // The selected index is the position of the title among titles; it stays 0 if the list is
        // empty or nothing matches.
        if (list == null || list.isEmpty()) {
            enableEditMode = 0;
        } else {
            enableEditMode = 0;
            for (int i = 0; i < list.size(); i++) {
                String str2 = list.get(i);
                arrayList.add(new CenterTabLayout.Tab(str2, str.equals(str2)));
                if (str.equals(str2)) {
                    enableEditMode = i;
                }
            }
        }
        centerTabLayout.setItems(arrayList, enableEditMode);
        this.viewPager.setAdapter(this.pagerAdapter);
        return inflate;
    }

    @Override
    public void onDestroy() {
        // Listeners are cleared before the fragment is destroyed so none are called afterwards.
        this.listeners.clear();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs only once; resumed is still true on the first resume, so exposure is reported with
        // entrySource true.
        if (this.firstResume) {
            trackPageExposure(this.resumed);
            this.tracker.updateMode(this.config.getJobId(), this.mode);
            SSZMediaTakeFragment sSZMediaTakeFragment = this.takeFragment;
            if (sSZMediaTakeFragment != null) {
                sSZMediaTakeFragment.refreshPanels();
            }
            MediaTrackReporter instance = MediaTrackReporter.InstanceHolder.INSTANCE;
            int businessCode = TrackUtils.parseIntSafe(this.config.getGeneralConfig().getBusinessId());
            String pageId = TrackUtils.getPrePageTagWithPreActivity(this.config.getJobId(), "");
            String jobId = this.config.getJobId();
            String str = this.mode;
            String fromSource = this.config.getGeneralConfig().getFromSource();
            VideoCreatePageViewEvent viewEvent = new VideoCreatePageViewEvent(instance, businessCode, "video_create_page", pageId, jobId, str, fromSource);
            SSZTrackTypeUtils.isSupportV1(instance.trackType);
            if (SSZTrackTypeUtils.isSupportV2(instance.trackType)) {
                viewEvent.invoke();
            }
            this.firstResume = false;
        }
        // Every later resume sees resumed as false.
        this.resumed = false;
    }
}
