package com.dalveren.sz.mediasdk.magic;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dalveren.sz.mediasdk.SSZMediaJob;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.data.SSZMediaGalleryBgInfo;
import com.dalveren.sz.mediasdk.load.LoadCallback;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.ui.view.gallery.SSZMediaGallerySamllWidget;
import com.dalveren.sz.mediasdk.ui.view.trimmer.TrimmerManager;
import com.google.android.material.tabs.TabLayout;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The magic effect panel: a tab strip over a pager with one {@link MagicEffectListFragment} per
 * magic tab. It hands the list fragments their listeners (they call back through the nested
 * interfaces below) and reports what the user applies to either the camera's
 * {@link SelectCallback} or the editor's {@link OnMagicEffectListener}.
 *
 * <p>Tabs come from the memory cache when an earlier panel loaded them for the same magic and
 * media type, otherwise from the job's magic provider.
 */
public class MagicEffectSelectView extends LinearLayout
        implements SSZMediaGallerySamllWidget.MediaGallerySmallWidgetCallback {

    private static final String TAG = "MagicEffectSelectView";

    /** The camera side of the panel (MagicPanelCallback). */
    public interface SelectCallback {
        void togglePanel(boolean show);

        void applyMagicFromGallery(SSZMediaMagicEffectEntity effect);

        void magicWithMusic(SSZMediaMagicEffectEntity entity);

        void magicClick(SSZMediaMagicEffectEntity entity);

        void clearAppliedMagic();

        void showCenterToast(String hintText, boolean isGalleryDefaultMagic);

        void applyMagic(SSZMediaMagicEffectEntity effect, boolean isGalleryMagic, boolean isReset);
    }

    /** The editor side of the panel (MagicEffectSelectListener). */
    public interface OnMagicEffectListener {
        void onMagicApplied(SSZMediaMagicEffectEntity entity, boolean fromUser, boolean fromClick);

        void onMagicCleared();

        void onMagicItemClicked(SSZMediaMagicEffectEntity entity);

        void onMagicItemExposed(SSZMediaMagicEffectEntity entity);
    }

    /** What the gallery widget calls when a gallery background changes the applied magic. */
    public interface MagicEffectSelectCallback {
        void onMagicEffectChanged(SSZMediaMagicEffectEntity entity);

        void showToast(String toast, boolean isGalleryDefaultMagic);
    }

    /** The list fragment's handle on this view (field MagicEffectListFragment.selectViewListener). */
    public interface SelectViewListener {
    }

    /** What a list fragment reports about its default, recommended and downloaded magic. */
    public interface SelectViewListenerImpl extends SelectViewListener {
        void onNewMagicSelectedReadyToUse(SSZMediaMagicEffectEntity entity);

        void onDoClickMagicAfterDownloadingComplete();

        void onDefaultMagicChecked();

        void onRecommendedMagicChecked();
    }

    /** The tab index a list fragment reports in its click tracking. */
    public interface MagicTabHandler extends MagicEffectListFragment.MagicTabListener {
        int getCurrentTabIndex();
    }

    /** The tab index a list fragment reports in its impression tracking. */
    public interface MagicTabIndexProvider extends MagicEffectListFragment.MagicTabListener {
        int getTabIndex();
    }

    /** The list fragment's handle for selection changes (field magicSelectionUpdateListener). */
    public interface MagicSelectionUpdateListener {
    }

    /** Selection changes made by a tap in a list fragment. */
    public interface MagicSelectionUpdateHandler extends MagicSelectionUpdateListener {
        void onSelectionStart();

        void onSelectionUpdate();

        void onMagicDeselect(SSZMediaMagicEffectEntity entity);

        void onMagicClick(SSZMediaMagicEffectEntity entity);

        void onMagicWithMusic(SSZMediaMagicEffectEntity entity);

        void onMagicReady();
    }

    /** The list fragment's tracking position (field MagicEffectListFragment.callback). */
    public interface FragmentCallback {
        int getTrackPosition();
    }

    public final TabLayout tabLayout;
    public final ViewPager viewPager;
    public MagicEffectPagerAdapter magicEffectPagerAdapter;

    public SelectCallback selectCallback;
    public OnMagicEffectListener onMagicEffectListener;
    public MagicEffectSelectCallback mMagicEffectSelectCallback;
    /** The gallery strip over the tabs, shown while a camera magic with a gallery background (mode 2) is on. */
    public SSZMediaGallerySamllWidget galleryWidget;

    public String jobId = "";
    public int resourceIndexNumber;
    public int indexNumber;
    /** 0 = camera magic, 1 = edit effects. */
    public int mMagicType;
    /** 1 = photo, 2 = video. */
    public int mCameraType = 1;
    public int panelState;

    /** The magic to mark as selected when the lists load. */
    public SSZMediaMagicEffectEntity magicEntity;
    public SSZMediaMagicEffectEntity recommendedMagic;
    /** The last magic applied in photo (first) and video (second) mode. */
    public SSZMediaMagicEffectEntity firstEffectEntity;
    public SSZMediaMagicEffectEntity secondEffectEntity;
    public SSZMediaMagicEffectEntity primaryMagicEffect;
    public SSZMediaMagicEffectEntity secondaryMagicEffect;

    /** The magic whose download is pending; applied once its list reports it ready. */
    public SSZMediaMagicEffectEntity pendingMagic;
    public boolean selectionChanged;
    public String magicInfoActionType = "";
    public boolean released;
    /** Set once the config's default photo and video magic are in. */
    public boolean defaultsApplied;

    public final Listeners listeners = new Listeners();

    public MagicEffectSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.parseColor("#E6000000"));
        tabLayout = new TabLayout(context);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setSelectedTabIndicatorColor(Color.WHITE);
        tabLayout.setTabTextColors(Color.parseColor("#A5FFFFFF"), Color.WHITE);
        tabLayout.addOnTabSelectedListener(new MagicTabSelectedListener(this));
        addView(tabLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        viewPager = new ViewPager(context);
        viewPager.setId(generateViewId());
        int pagerHeight = (int) (context.getResources().getDisplayMetrics().density * 240);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, pagerHeight));
        viewPager.addOnPageChangeListener(new MagicPageChangeListener(this));
        tabLayout.setupWithViewPager(viewPager);
    }

    public void setMagicEffectSelectCallback(SelectCallback callback) {
        this.selectCallback = callback;
    }

    public void setMagicEffectSelectCallback(OnMagicEffectListener listener) {
        this.onMagicEffectListener = listener;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId == null ? "" : jobId;
    }

    public void setResourceIndexNumber(int resourceIndexNumber) {
        this.resourceIndexNumber = resourceIndexNumber;
    }

    public void setRecommendedMagic(SSZMediaMagicEffectEntity recommendedMagic) {
        this.recommendedMagic = recommendedMagic;
        if (magicEffectPagerAdapter != null) {
            for (MagicEffectListFragment fragment : magicEffectPagerAdapter.fragmentMap.values()) {
                fragment.setRecommendedMagic(recommendedMagic);
            }
        }
    }

    /**
     * Called each time the camera shows the panel. The tabs are (re)loaded only when the media
     * type changed since the last show.
     */
    public void setPanelState(int magicType, int mediaType, int cameraType) {
        selectionChanged = false;
        boolean changed = magicEffectPagerAdapter == null || mMagicType != magicType || mCameraType != mediaType;
        this.panelState = cameraType;
        if (changed) {
            applyMagicType(magicType, mediaType, cameraType);
        }
    }

    /**
     * Builds the pager for one magic type and media type. mediaType or cameraType -1 keeps the
     * current value.
     */
    public void applyMagicType(int magicType, int mediaType, int cameraType) {
        FeatureToggle2.logInfo(TAG, "applyMagicType: magicType = " + magicType + " mediaType = " + mediaType + " cameraType = " + cameraType);
        this.mMagicType = magicType;
        if (mediaType != -1) {
            this.mCameraType = mediaType;
        }
        if (cameraType != -1) {
            this.panelState = cameraType;
        }
        Context context = getContext();
        if (!(context instanceof FragmentActivity)) {
            FeatureToggle2.logWarn(TAG, "applyMagicType: context is not a FragmentActivity");
            return;
        }
        MagicEffectHelper helper = MagicEffectMemoryCache.getInstance().getMagicHelper(mMagicType, mCameraType, jobId, context);
        magicEffectPagerAdapter = new MagicEffectPagerAdapter(((FragmentActivity) context).getSupportFragmentManager(), helper);
        viewPager.setAdapter(magicEffectPagerAdapter);
        List<SSZMediaMagicTable> cached = MagicEffectMemoryCache.getInstance().tableCache
                .get(MagicEffectMemoryCache.getMemoryCacheKey(mMagicType, mCameraType));
        if (cached != null && !cached.isEmpty()) {
            magicEffectPagerAdapter.setTables(cached);
        } else {
            loadTables();
        }
    }

    public final void loadTables() {
        SSZMediaJob job = SSZMediaManager.getInstance().getJob(jobId);
        if (job == null || job.getMagicProvider() == null) {
            FeatureToggle2.logWarn(TAG, "loadTables: no magic provider for job " + jobId);
            return;
        }
        final String key = MagicEffectMemoryCache.getMemoryCacheKey(mMagicType, mCameraType);
        final MagicEffectPagerAdapter adapter = magicEffectPagerAdapter;
        job.getMagicProvider().loadMagicTables(mMagicType, 0, new LoadCallback<ArrayList<SSZMediaMagicTable>>() {
            @Override
            public void onSuccess(ArrayList<SSZMediaMagicTable> result) {
                if (released || result == null) {
                    return;
                }
                MagicEffectMemoryCache.getInstance().tableCache.put(key, result);
                post(() -> {
                    if (adapter == magicEffectPagerAdapter) {
                        adapter.setTables(result);
                    }
                });
            }

            @Override
            public void onFail(String message) {
                FeatureToggle2.logWarn(TAG, "loadTables: failed " + message);
            }
        });
    }

    /** The photo mode's default magic (from the global config). */
    public void setDefaultPhotoMagic(SSZMediaMagicEffectEntity entity) {
        firstEffectEntity = entity;
        primaryMagicEffect = entity;
    }

    /** The video mode's default magic (from the global config). */
    public void setDefaultVideoMagic(SSZMediaMagicEffectEntity entity) {
        secondEffectEntity = entity;
        secondaryMagicEffect = entity;
    }

    /**
     * Switches between the photo (1) and video (2) mode; anything else is ignored. Each mode keeps
     * its own applied magic, so once defaults are set the switch re-applies that mode's magic to
     * the camera (as a switch, not a click).
     */
    public void setSelectedIndex(int mediaMode) {
        if (mediaMode != 1 && mediaMode != 2) {
            return;
        }
        mCameraType = mediaMode;
        if (!defaultsApplied) {
            return;
        }
        magicEntity = mediaMode == 2 ? secondEffectEntity : firstEffectEntity;
        if (selectCallback != null) {
            if (magicEntity != null) {
                selectCallback.applyMagic(magicEntity, false, true);
            } else {
                selectCallback.clearAppliedMagic();
            }
        }
    }

    public boolean hasSelectionChanged() {
        return selectionChanged;
    }

    public String getMagicInfoActionType() {
        return magicInfoActionType;
    }

    public void updateGallerySelect(boolean selected) {
        FeatureToggle2.logInfo(TAG, "updateGallerySelect: " + selected);
    }

    public void showGalleryWidget(boolean show) {
        FeatureToggle2.logInfo(TAG, "showGalleryWidget: " + show);
        if (!show) {
            if (galleryWidget != null) {
                galleryWidget.release();
            }
            return;
        }
        if (galleryWidget == null) {
            galleryWidget = new SSZMediaGallerySamllWidget(getContext(), null);
            galleryWidget.setMediaGallerySmallWidgetCallback(this);
            addView(galleryWidget, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        galleryWidget.setJobId(jobId);
        galleryWidget.setMediaType(mCameraType);
        galleryWidget.magicEffectEntity = magicEntity;
        galleryWidget.setVisibility(VISIBLE);
        // Undone by the widget's release: its picks from the album and the trimmer come back here.
        if (!EventBus.getDefault().isRegistered(galleryWidget)) {
            EventBus.getDefault().register(galleryWidget);
        }
        TrimmerManager.getInstance().register(3, galleryWidget.trimmerCallback);
        galleryWidget.loadAlbum(mCameraType);
    }

    public void onMediaGallerySelected(Object galleryInfo) {
        if (magicEntity != null && galleryInfo instanceof SSZMediaGalleryBgInfo) {
            magicEntity.setMediaGalleryBgInfo((SSZMediaGalleryBgInfo) galleryInfo);
        }
        if (selectCallback != null && magicEntity != null) {
            selectCallback.applyMagicFromGallery(magicEntity);
        }
    }

    /** Applies the magic: the camera or the editor hears it, and the per-mode slot keeps it. */
    public final void applyMagic(SSZMediaMagicEffectEntity entity, boolean byClick) {
        selectionChanged = true;
        magicEntity = entity;
        magicInfoActionType = entity == null || entity.getMediaMagicModel() == null ? "" : entity.getUuid();
        if (mCameraType == 2) {
            secondEffectEntity = entity;
        } else {
            firstEffectEntity = entity;
        }
        if (selectCallback != null) {
            selectCallback.applyMagic(entity, byClick, false);
        }
        showGalleryWidget(mMagicType == 0 && entity != null && entity.getMagicMode() == 2);
        if (onMagicEffectListener != null) {
            onMagicEffectListener.onMagicApplied(entity, true, byClick);
        }
    }

    public final void clearMagic() {
        selectionChanged = true;
        magicEntity = null;
        magicInfoActionType = "";
        if (mCameraType == 2) {
            secondEffectEntity = null;
        } else {
            firstEffectEntity = null;
        }
        if (magicEffectPagerAdapter != null) {
            for (MagicEffectListFragment fragment : magicEffectPagerAdapter.fragmentMap.values()) {
                fragment.clearMagicSelection();
            }
        }
        if (selectCallback != null) {
            selectCallback.clearAppliedMagic();
        }
        showGalleryWidget(false);
        if (onMagicEffectListener != null) {
            onMagicEffectListener.onMagicCleared();
        }
    }

    public void release() {
        released = true;
        if (magicEffectPagerAdapter != null) {
            magicEffectPagerAdapter.fragmentMap.clear();
        }
        selectCallback = null;
        onMagicEffectListener = null;
    }

    /**
     * One object answers every list fragment's callbacks; tapping a magic in one tab clears the
     * selection in the others.
     */
    public class Listeners implements SelectViewListenerImpl, MagicTabHandler, MagicTabIndexProvider,
            MagicSelectionUpdateHandler, FragmentCallback {

        @Override
        public void onNewMagicSelectedReadyToUse(SSZMediaMagicEffectEntity entity) {
            if (pendingMagic != null && entity != null && entity.getUuid() != null
                    && entity.getUuid().equals(pendingMagic.getUuid())) {
                pendingMagic = null;
                applyMagic(entity, true);
            }
        }

        @Override
        public void onDoClickMagicAfterDownloadingComplete() {
            if (pendingMagic != null) {
                SSZMediaMagicEffectEntity entity = pendingMagic;
                pendingMagic = null;
                applyMagic(entity, true);
            }
        }

        @Override
        public void onDefaultMagicChecked() {
            FeatureToggle2.logInfo(TAG, "onDefaultMagicChecked");
        }

        @Override
        public void onRecommendedMagicChecked() {
            FeatureToggle2.logInfo(TAG, "onRecommendedMagicChecked");
            recommendedMagic = null;
        }

        @Override
        public int getCurrentTabIndex() {
            return viewPager.getCurrentItem();
        }

        @Override
        public int getTabIndex() {
            return viewPager.getCurrentItem();
        }

        @Override
        public void onSelectionStart() {
            if (magicEffectPagerAdapter == null) {
                return;
            }
            // Only one tab keeps a selection: the others are cleared before the tapped one updates.
            int current = viewPager.getCurrentItem();
            List<SSZMediaMagicTable> tables = magicEffectPagerAdapter.magicTables;
            for (int i = 0; i < tables.size(); i++) {
                if (i == current) {
                    continue;
                }
                MagicEffectListFragment other = magicEffectPagerAdapter.fragmentMap.get(tables.get(i).getMagicTabId());
                if (other != null) {
                    other.clearMagicSelection();
                }
            }
        }

        @Override
        public void onSelectionUpdate() {
            selectionChanged = true;
        }

        @Override
        public void onMagicDeselect(SSZMediaMagicEffectEntity entity) {
            pendingMagic = null;
            clearMagic();
        }

        @Override
        public void onMagicClick(SSZMediaMagicEffectEntity entity) {
            pendingMagic = entity;
            if (selectCallback != null) {
                selectCallback.magicClick(entity);
            }
            if (onMagicEffectListener != null) {
                onMagicEffectListener.onMagicItemClicked(entity);
            }
        }

        @Override
        public void onMagicWithMusic(SSZMediaMagicEffectEntity entity) {
            if (selectCallback != null) {
                selectCallback.magicWithMusic(entity);
            }
        }

        @Override
        public void onMagicReady() {
            onDoClickMagicAfterDownloadingComplete();
        }

        @Override
        public int getTrackPosition() {
            return panelState;
        }
    }

    /** One list fragment per magic tab, kept in fragmentMap by tab id once created. */
    public class MagicEffectPagerAdapter extends FragmentStatePagerAdapter {
        public final ArrayList<SSZMediaMagicTable> magicTables = new ArrayList<>();
        public final Map<String, MagicEffectListFragment> fragmentMap = new HashMap<>();
        public final MagicEffectHelper helper;

        public MagicEffectPagerAdapter(FragmentManager fm, MagicEffectHelper helper) {
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.helper = helper;
        }

        public void setTables(List<SSZMediaMagicTable> tables) {
            magicTables.clear();
            magicTables.addAll(tables);
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            SSZMediaMagicTable table = magicTables.get(position);
            MagicEffectListFragment fragment = new MagicEffectListFragment();
            Bundle args = new Bundle();
            args.putInt("magic_type", mMagicType);
            args.putString("magic_tab_name", table.getMagicName());
            args.putString("magic_tab_id", table.getMagicTabId());
            args.putString("jobid", jobId);
            args.putInt("camera_type", mCameraType);
            args.putInt("position", position);
            args.putInt("resource_index_number", resourceIndexNumber);
            fragment.setArguments(args);
            fragment.magicHelper = helper;
            fragment.selectViewListener = listeners;
            fragment.magicTabListener = listeners;
            fragment.magicSelectionUpdateListener = listeners;
            fragment.callback = listeners;
            fragment.defaultMagic = magicEntity;
            fragment.needScrollToSelected = magicEntity != null;
            fragment.setRecommendedMagic(recommendedMagic);
            fragmentMap.put(table.getMagicTabId(), fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            return magicTables.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return magicTables.get(position).getMagicName();
        }

        /** Drops a selection that was waiting for a download. */
        public void clearExpectedSelection() {
            pendingMagic = null;
        }

        /** Redraws each created list so its selection marks match. */
        public void notifySelectionChanged() {
            for (MagicEffectListFragment fragment : fragmentMap.values()) {
                if (fragment.magicEffectListAdapter != null) {
                    fragment.magicEffectListAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}
