/*
 * Hosts the camera's mode tabs (photo, video, template) over a view pager whose swipe scrolling is
 * turned off. onCreateView reads the global config from its arguments and picks the starting mode
 * from the selected mode and the camera type bit mask. It then builds one tab title per enabled
 * mode and one child fragment per page, and selects the tab whose title matches the starting
 * title. A MediaTabSelectHandler receives tab changes. onResume sends exposure and view tracking
 * and refreshes the take fragment's panels only on the first resume. Tracking reads mode as shared
 * state.
 */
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

public class CameraTabFragment extends BaseMediaFragment {
    public MagicTriggerCallback inter;
    /**
     * Tracking name of the active mode: "photo", "video", "template", or "" while onCreateView
     * finds the start mode unavailable.
     */
    public String mode = "photo";
    public SSZMediaGlobalConfig config;
    public ConstraintLayout tabContainer;
    public TemplatesFragment editFragment;
    public String title;
    public TrackEventListener tracker;
    public SSZMediaTakeFragment takeFragment;
    public CenterTabLayout tabLayout;
    /**
     * Index into titles that updateCurrentMode reads; onCreateView only sets it, to 0, when
     * falling back to the first tab.
     */
    public int currentIndex;
    public TabPagerAdapter pagerAdapter;
    public ScrollControlViewPager viewPager;
    public final ArrayList<TabSelectListener> listeners = new ArrayList<>();
    public final ArrayList<Fragment> fragments = new ArrayList<>();
    public final ArrayList<String> titles = new ArrayList<>();
    /**
     * firstResume gates the one-time tracking in onResume; resumed starts true and is cleared at
     * the end of every onResume.
     */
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
         * Returns the item as is, so the pager shows the very instances that onCreateView put into
         * fragments.
         */
        @Override
        public Fragment createFragment(Fragment item, int position) {
            return item;
        }
    }

    /**
     * Only acts when the host is an SSZMediaActivity; any other host, or a null activity, makes
     * this a no-op.
     */
    public final void notifyActivityMode(boolean isVideo) {
        FragmentActivity activity = getActivity();
        if (activity instanceof SSZMediaActivity) {
            ((SSZMediaActivity) activity).updateScrollState(isVideo);
        }
    }

    /**
     * Does nothing until config is set. Otherwise it builds a view tracker and an enter tracker
     * from the config and the current mode and dispatches both in one call. entrySource goes to
     * the enter tracker both as given and negated.
     */
    public void trackPageExposure(boolean entrySource) {
        if (this.config != null) {
            MediaTrackReporter reporter = MediaTrackReporter.InstanceHolder.INSTANCE;
            String businessId = this.config.getGeneralConfig().getBusinessId();
            String pageId = TrackUtils.getPrePageTagWithPreActivity(this.config.getJobId(), "");
            String jobId = this.config.getJobId();
            int cameraType = this.config.getCameraConfig().getCameraType();
            String currentMode = this.mode;
            int integrationType = this.config.getGeneralConfig().getIntegrationType();
            MediaCreateViewTracker mediaCreateViewTracker = new MediaCreateViewTracker(reporter, jobId, cameraType, currentMode, integrationType, entrySource);
            EnterVideoCreateTrack enterVideoCreateTrack = new EnterVideoCreateTrack(reporter, businessId, "video_create_page", pageId, "", jobId, !entrySource, entrySource);
            reporter.dispatch(mediaCreateViewTracker, enterVideoCreateTrack);
        }
    }

    /**
     * Maps the title at currentIndex back to a mode by comparing it with the localized tab titles.
     * An out-of-range index or an unknown title leaves mode unchanged; with an empty titles list,
     * mode stays "".
     */
    public void updateCurrentMode() {
        if (this.currentIndex < this.titles.size()) {
            String currentTitle = this.titles.get(this.currentIndex);
            if (AppTools.getString(R.string.media_sdk_title_photo).equals(currentTitle)) {
                this.mode = "photo";
            } else if (AppTools.getString(R.string.media_sdk_title_video).equals(currentTitle)) {
                this.mode = "video";
            } else if (AppTools.getString(R.string.media_sdk_title_template).equals(currentTitle)) {
                this.mode = "template";
            }
        }
    }

    /**
     * Forwards to the take fragment's camera data manager. The call is dropped before onCreateView
     * runs, or when the camera type has neither the photo nor the video bit, because takeFragment
     * is then null.
     */
    public void setEnableMode(int cameraType) {
        SSZMediaTakeFragment fragment = this.takeFragment;
        if (fragment != null) {
            fragment.cameraDataManager.setEnableMode(cameraType);
        }
    }

    /**
     * The tab bar is hidden (INVISIBLE) unless it is both requested and the camera type allows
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
        int selectedIndex;
        View rootView = inflater.inflate(R.layout.media_sdk_fragment_camera, container, false);
        if (getArguments() != null) {
            this.config = (SSZMediaGlobalConfig) getArguments().getParcelable("media_sdk_param");
        }
        // Missing arguments or a missing parcel fall back to a default config, so the rest of the
        // method never sees null.
        if (this.config == null) {
            this.config = new SSZMediaGlobalConfig();
        }
        this.tracker = TrackEventSender.tracker;
        this.tabContainer = (ConstraintLayout) rootView.findViewById(R.id.cl_tab_container);
        this.viewPager = (ScrollControlViewPager) rootView.findViewById(R.id.vp_container);
        this.viewPager.setScrollEnabled(false);
        this.tabLayout = (CenterTabLayout) rootView.findViewById(R.id.center_tab);
        int cameraType = this.config.getCameraConfig().getCameraType();
        int selectedMode = this.config.getCameraConfig().getCameraSelectedMode();
        // A take-in-same template config overrides the requested mode and forces template (2).
        if (!(this.config.getTemplateConfig() == null || !this.config.getTemplateConfig().isTakeInSame())) {
            selectedMode = 2;
        }
        // Selected mode 1 means video, 2 means template, and any other value means photo. title
        // holds the matching label that later picks the selected tab.
        if (selectedMode == 1) {
            this.mode = "video";
            this.title = AppTools.getString(R.string.media_sdk_title_video);
        } else if (selectedMode != 2) {
            this.mode = "photo";
            this.title = AppTools.getString(R.string.media_sdk_title_photo);
        } else {
            this.mode = "template";
            this.title = AppTools.getString(R.string.media_sdk_title_template);
        }
        // cameraType is a bit mask: 1 photo, 2 video, 4 template. A start mode whose bit is absent
        // is cleared to ""; for example, cameraType 2 with selectedMode 0 leaves mode "" here.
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
            // The template tab needs both template toggles on, unless the camera type is exactly 4
            // (template only), which bypasses the toggles.
            if ((FeatureToggle2.isTemplateEnabled() && FeatureToggle2.isTemplateCameraEnabled()) || cameraType == 4) {
                this.titles.add(AppTools.getString(R.string.media_sdk_title_template));
            } else if ("template".equals(this.mode)) {
                this.mode = "";
            }
        } else if ("template".equals(this.mode)) {
            this.mode = "";
        }
        // A cleared start mode falls back to the first tab. In the cameraType 2 example titles is
        // [video], so mode becomes "video".
        if (TextUtils.isEmpty(this.mode)) {
            this.currentIndex = 0;
            updateCurrentMode();
        }
        // Photo and video share a single take fragment, so cameraType 7 with templates enabled
        // gives three titles but two pages.
        if ((cameraType & 1) != 0 || (cameraType & 2) != 0) {
            SSZMediaGlobalConfig globalConfig = this.config;
            SSZMediaTakeFragment newTakeFragment = new SSZMediaTakeFragment();
            Bundle takeArgs = new Bundle();
            takeArgs.putParcelable("media_sdk_param", globalConfig);
            newTakeFragment.setArguments(takeArgs);
            this.takeFragment = newTakeFragment;
            this.takeFragment.activityCallback = this.inter;
            this.fragments.add(this.takeFragment);
        }
        // Same condition as the template title above, so a template page exists exactly when its
        // tab does.
        if ((cameraType & 4) != 0 && ((FeatureToggle2.isTemplateEnabled() && FeatureToggle2.isTemplateCameraEnabled()) || cameraType == 4)) {
            SSZMediaGlobalConfig globalConfig = this.config;
            TemplatesFragment templatesFragment = new TemplatesFragment();
            Bundle templateArgs = new Bundle();
            templateArgs.putParcelable("media_sdk_param", globalConfig);
            templatesFragment.setArguments(templateArgs);
            this.editFragment = templatesFragment;
            TemplatesFragment editTemplates = this.editFragment;
            Bundle editArgs = new Bundle();
            editArgs.putParcelable("media_sdk_param", this.config);
            editTemplates.setArguments(editArgs);
            this.fragments.add(this.editFragment);
        }
        this.pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        this.pagerAdapter.setItems(this.fragments);
        this.tabLayout.setOnSelectChangeListener(new MediaTabSelectHandler(this));
        int tabCameraType = this.config.getCameraConfig().getCameraType();
        // Single-mode types hide the tab bar; all other types still go through the multi-camera
        // check in setTabLayoutVisible.
        if (tabCameraType == 1 || tabCameraType == 2 || tabCameraType == 4) {
            setTabLayoutVisible(false);
        } else {
            setTabLayoutVisible(true);
        }
        CenterTabLayout centerTabLayout = this.tabLayout;
        ArrayList<String> tabTitles = this.titles;
        String selectedTitle = this.title;
        Objects.requireNonNull(centerTabLayout);
        ArrayList<CenterTabLayout.Tab> tabs = new ArrayList<>();
        if (tabTitles == null || tabTitles.isEmpty()) {
            selectedIndex = 0;
        } else {
            selectedIndex = 0;
            // Marks the tab whose title equals title as selected, and index 0 is selected if none
            // matches. Example: cameraType 3 with selectedMode 1 gives titles [photo, video] and
            // selectedIndex 1.
            for (int i = 0; i < tabTitles.size(); i++) {
                String tabTitle = tabTitles.get(i);
                tabs.add(new CenterTabLayout.Tab(tabTitle, selectedTitle.equals(tabTitle)));
                if (selectedTitle.equals(tabTitle)) {
                    selectedIndex = i;
                }
            }
        }
        centerTabLayout.setItems(tabs, selectedIndex);
        this.viewPager.setAdapter(this.pagerAdapter);
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Drops the registered tab listeners so the list holds none of them past onDestroy.
        this.listeners.clear();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs once per instance. Inside this block resumed is still true, so the exposure is
        // reported with entrySource true.
        if (this.firstResume) {
            trackPageExposure(this.resumed);
            this.tracker.updateMode(this.config.getJobId(), this.mode);
            SSZMediaTakeFragment fragment = this.takeFragment;
            // takeFragment is null when the camera type has no photo or video bit.
            if (fragment != null) {
                fragment.refreshPanels();
            }
            MediaTrackReporter reporter = MediaTrackReporter.InstanceHolder.INSTANCE;
            // The business id string is parsed into an int for the view event.
            int businessCode = TrackUtils.parseIntSafe(this.config.getGeneralConfig().getBusinessId());
            String pageId = TrackUtils.getPrePageTagWithPreActivity(this.config.getJobId(), "");
            String jobId = this.config.getJobId();
            String currentMode = this.mode;
            String fromSource = this.config.getGeneralConfig().getFromSource();
            VideoCreatePageViewEvent viewEvent = new VideoCreatePageViewEvent(reporter, businessCode, "video_create_page", pageId, jobId, currentMode, fromSource);
            SSZTrackTypeUtils.isSupportV1(reporter.trackType);
            // The view event is only sent when the shared reporter's track type supports V2.
            if (SSZTrackTypeUtils.isSupportV2(reporter.trackType)) {
                viewEvent.invoke();
            }
            this.firstResume = false;
        }
        // Cleared on every resume, so any later trackPageExposure(resumed) call passes false.
        this.resumed = false;
    }
}
