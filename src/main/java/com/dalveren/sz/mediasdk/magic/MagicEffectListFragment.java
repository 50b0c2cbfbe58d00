/*
 * Displays one tab of magic effects in a five-column grid through MagicEffectListAdapter. The list
 * comes from MagicEffectMemoryCache when the tab is cached; otherwise MagicEffectHelper is asked
 * to load it. Download results come back through MagicDownloadCallback, which is stored in the
 * helper's callbackMap under the tab id; it writes states and paths into the adapter's items and
 * tells the select view through selectViewListener. onCreate reads the arguments and onCreateView
 * builds the grid. onResume registers a connectivity receiver and restores the scroll, and onPause
 * unregisters it and saves the scroll. Impressions are sent for grid positions that were not
 * visible in the previous pass.
 */
package com.dalveren.sz.mediasdk.magic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.appkit.thread.ThreadHelper;
import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.utils.network.NetworkUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.view.MediaViewUtils;
import com.dalveren.sz.mediasdk.mediautils.loader.MediaPicasso;
import com.dalveren.sz.mediasdk.ui.fragment.BaseMediaFragment;
import com.dalveren.sz.mediasdk.util.track.TrackEventListener;
import com.dalveren.sz.mediasdk.util.track.TrackEventSender;
import com.dalveren.sz.mediasdk.widget.loading.SSZMediaLoadingView;
import com.dalveren.sz.szwidget.roboto.RobotoTextView;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Shows one tab of magic effects in a grid, saves and restores its scroll per type and camera,
 * reports impressions, and reacts to download callbacks from MagicEffectHelper.
 */
public class MagicEffectListFragment extends BaseMediaFragment implements MagicEffectListAdapter.MagicSelectionListener{

    /**
     * Holds the fragment only through a WeakReference, so an entry in the helper's callbackMap
     * does not keep the fragment reachable. When the reference has cleared, each callback only
     * logs.
     */
    public static class MagicDownloadCallback implements MagicEffectHelper.MagicLoadListener{

        public WeakReference<MagicEffectListFragment> fragment;

        public MagicDownloadCallback(MagicEffectListFragment fragment) {
            this.fragment = new WeakReference<>(fragment);
        }

        /**
         * Progress is ignored; nothing in the grid shows byte counts.
         */
        @Override
        public void onDownloadProgress(long downloadedSize, long completeSize) {

        }

        /**
         * Pending entities are set to state 4 and the list is emptied before res is checked, so
         * this happens even on failure. Then, only when res is true, the fragment is resumed,
         * clickedPosition is not negative, type is 1 and the clicked item is in state 4, that row
         * is updated and its path is passed on. Example: clickedPosition 3 with item 3 pending:
         * the loop sets it to 4, the check passes, and updateMagicDownloadState can fire the
         * select view's click-complete callback.
         */
        @Override
        public void onMagicEffectModelDownloaded(boolean res, int type) {
            if (fragment.get() != null) {
                FeatureToggle2.i(TAG, "Magic onMagicEffectModelDownSuccess: " + res + " magicType = " + type);
                // clickedPosition is read before the pending entities are flushed, but it is the
                // same index either way; a negative value skips the clicked-item path below.
                int position = fragment.get().magicEffectListAdapter.clickedPosition;

                // State 4 means the magic file is downloaded.
                if (fragment.get().magicHelper != null && fragment.get().magicHelper.pendingEntities.size() > 0) {
                    for (SSZMediaMagicEffectEntity pendingEntity : fragment.get().magicHelper.pendingEntities) {
                        pendingEntity.setState(4);
                    }
                    // Clearing the list after the loop means each parked entity is marked once,
                    // and a later model callback finds nothing to flush.
                    fragment.get().magicHelper.pendingEntities.clear();
                }

                if (res && fragment.get().isResumed() && position >= 0
                ) {
                    SSZMediaMagicEffectEntity item = fragment.get().magicEffectListAdapter.getItem(position);
                    if (type == 1 && item != null && item.getState() == 4) {
                        MagicEffectListFragment.updateMagicDownloadState(fragment.get(), 4, position);
                        // Passes the item's own current path and the item itself, so
                        // onMagicPathRetrieved writes the same path back and only acts further if
                        // this row is also the selected one.
                        onMagicPathRetrieved(item.getMagicPath(), position, item);
                    }
                }
                // Runs even when res is false or the fragment is paused, so flushed pending states
                // are still drawn.
                fragment.get().magicEffectListAdapter.notifyDataSetChanged();
            } else {
                FeatureToggle2.i(TAG, "Magic onMagicEffectModelDownSuccess, but outer is null: " + res + " magicType = " + type);
            }
        }

        /**
         * Only an item with magic mode 1 that reaches state 4 can be held back. If
         * magicHelper.needDownload is true, the state is applied now. Otherwise the item is parked
         * in pendingEntities, left at its old state and not redrawn until
         * onMagicEffectModelDownloaded flushes it. Every other state or mode, and a null item,
         * goes straight to updateMagicDownloadState.
         */
        @Override
        public void onFileDownloadStateChanged(int state, int position) {
            if (fragment.get() != null) {
                FeatureToggle2.i(TAG, "Magic onMagicEffectFileDownLoadStateChange: " + state + " at position: " + position);

                SSZMediaMagicEffectEntity item = fragment.get().magicEffectListAdapter.getItem(position);
                if ((item != null) && item.getMagicMode() == 1 && state == 4) {
                    if (fragment.get().magicHelper.needDownload) {
                        MagicEffectListFragment.updateMagicDownloadState(fragment.get(), state, position);
                        FeatureToggle2.i(TAG, "Magic onMagicEffectFileDownLoadStateChange isSTEffectModelDownSucc:true");
                    } else {
                        fragment.get().magicHelper.pendingEntities.add(item);
                        FeatureToggle2.i(TAG, "Magic onMagicEffectFileDownLoadStateChange isSTEffectModelDownSucc:false");
                    }
                } else {
                    MagicEffectListFragment.updateMagicDownloadState(fragment.get(), state, position);
                }
            } else {
                FeatureToggle2.i(TAG, "Magic onMagicEffectFileDownLoadStateChange, but outer is null: " + state + " at position: " + position);
            }
        }

        /**
         * Stores the path on the entity at that index of adapter.items and writes the same object
         * back into its slot. If the row is the selected one, it passes the given entity, not the
         * list item, to onNewMagicSelectedReadyToUse. The cast requires selectViewListener to be a
         * SelectViewListenerImpl, and position must be a valid index into items.
         */
        @Override
        public void onMagicPathRetrieved(String magicName, int position, SSZMediaMagicEffectEntity entity) {
            if (fragment.get() != null) {

                FeatureToggle2.i(TAG, "Magic onRetrieveMagicPath: path: " + magicName + " at position: " + position);

                /*
                 * Set the magic path
                 */
                MagicEffectListAdapter adapter = fragment.get().magicEffectListAdapter;
                FeatureToggle2.i("MagicEffectListAdapter", "Magic updateMagicPath: magicPath = " + magicName + " position = " + position);
                List<SSZMediaMagicEffectEntity> dataList = adapter.items;
                if (dataList != null) {
                    SSZMediaMagicEffectEntity item = dataList.get(position);
                    item.setMagicPath(magicName);
                    adapter.items.set(position, item);
                }

                /*
                 * if this magic is the one user selected, change the bottom panel states
                 */
                if (fragment.get().magicEffectListAdapter.selectedPosition == position) {
                    FeatureToggle2.i(TAG, "Magic onRetrieveMagicPath: onNewMagicSelectedReadyToUse, position = " + position);
                    ((MagicEffectSelectView.SelectViewListenerImpl)fragment.get().selectViewListener).onNewMagicSelectedReadyToUse(entity);
                }
            } else {
                FeatureToggle2.i(TAG, "Magic onRetrieveMagicPath, but outer is null: path: " + magicName + " at position: " + position);
            }
        }
    }

    private static final String TAG = "MagicEffectListFragment";

    public RecyclerView recyclerView;
    /**
     * Created only when null in onCreateView and not cleared in onDestroyView, so the same adapter
     * and its items, selection and clicked positions outlive a view rebuild.
     */
    public MagicEffectListAdapter magicEffectListAdapter;
    public GridLayoutManager gridLayoutManager;

    /**
     * Callback to the magic select view
     */
    public MagicEffectSelectView.SelectViewListener selectViewListener;

    /**
     * Help fetching magic data from network
     */
    public MagicEffectHelper magicHelper;

    /**
     * Overwritten from the "jobid" argument in onCreate. It becomes the adapter's tabId and is the
     * second argument to loadMagicList.
     */
    public String jobId = "";

    /**
     * The tab name is stamped onto cached entities, is used in impressions, and is compared
     * against saved browsing history.
     */
    public String magicTabName;
    /**
     * Key of this fragment's download callback in callbackMap and inner key of the entity cache.
     */
    public String magicTabId;

    /**
     * Read from "magic_type". It is given to the adapter as clickMode and is part of both cache
     * keys. A value of 0 selects trackMagicImpression; any other value selects
     * reportMagicPanelImpressionLoaded.
     */
    public int magicType;

    public SSZMediaLoadingView loadingView;
    public View loadingFailedView;
    public TextView loadingFailedText;
    public RobotoTextView retryView;
    /**
     * refreshThumbnailsIfNotAllLoaded only acts while this is true, and it resets the flag before
     * refreshing.
     */
    public boolean needRefreshThumbnails = false;

    // Mark the capture mode for track.
    public int cameraType = -1;
    // Field for track impression.
    public HashSet<Integer> impressionPositions = new HashSet<>();

    /**
     * Declares no methods; reportMagicImpression casts the listener to
     * MagicEffectSelectView.MagicTabIndexProvider, so whatever is assigned here must also
     * implement that.
     */
    public interface MagicTabListener {
    }

    public MagicTabListener magicTabListener;
    /** Told about taps in the list (MagicEffectSelectView.Listeners). */
    public MagicEffectSelectView.MagicSelectionUpdateListener magicSelectionUpdateListener;
    /** Gives the tracking position of the panel. */
    public MagicEffectSelectView.FragmentCallback callback;

    /**
     * Matched against list items by uuid in tryMarkSelectedMagic to preselect a row.
     */
    public SSZMediaMagicEffectEntity defaultMagic;
    /**
     * When non-null, onResume skips restoring browsing history, and a cached list load auto-clicks
     * the matching row.
     */
    public SSZMediaMagicEffectEntity recommendedMagic;
    /**
     * Taken from TrackEventSender in onCreate; impressions are sent through the adapter's own
     * tracker field instead.
     */
    public TrackEventListener tracker;
    // Resource index number passed to the adapter.
    public int resourceIndexNumber = 0;

    // This field for restore browsing history offset index.
    public int lastPosition, lastOffset;
    /**
     * Page index from the "position" argument, sent as pageIndex in panel impressions; inside
     * reportMagicImpression a local variable shadows it, hence the qualified access there.
     */
    public int position;
    // When set, scroll to the default selected magic.
    public boolean needScrollToSelected = false;
    public View rootView;

    /**
     * Created lazily and reused. Each onResume registers it and each onPause unregisters it, so
     * the two must stay paired: Android throws IllegalArgumentException when unregistering a
     * receiver that is not registered.
     */
    public NetworkChangeReceiver networkReceiver;

    @Override
    public void onDelayedCallback() {

    }

    /**
     * Below API 21 it checks the Wi-Fi and mobile NetworkInfo. From API 21 it walks every network
     * and calls the refresh once per connected one. The first call clears needRefreshThumbnails,
     * so later calls in the same broadcast do nothing.
     */
    public class NetworkChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (Build.VERSION.SDK_INT < 21) {
                ConnectivityManager connectivityManager = (ConnectivityManager)
                        context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                NetworkInfo mmobileNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                if ((wifiNetworkInfo != null && wifiNetworkInfo.isConnected())
                        || (mmobileNetworkInfo != null && mmobileNetworkInfo.isConnected())) {
                    refreshThumbnailsIfNotAllLoaded(MagicEffectListFragment.this);
                }
            }
            else{
                ConnectivityManager connectivityManager = (ConnectivityManager)
                        context.getSystemService(Context.CONNECTIVITY_SERVICE);
                Network[] networks = connectivityManager.getAllNetworks();
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < networks.length; i++){
                    NetworkInfo networkInfo = connectivityManager.getNetworkInfo(networks[i]);
                    sb.append(networkInfo.getTypeName() + " connect is " + networkInfo.isConnected());
                    if(networkInfo.isConnected()){
                        refreshThumbnailsIfNotAllLoaded(MagicEffectListFragment.this);
                    }
                }
            }
        }
    }

    /**
     * refreshThumbnailsIfNotAllLoaded
     * 网络连接后，如果缩略图未全部加载（needRefreshThumbnails 记录这个状态），刷新列表并清除状态
     */
    public static void refreshThumbnailsIfNotAllLoaded(MagicEffectListFragment outer) {
        // Both the live NetworkUtils check and the flag must hold; the flag is reset before the
        // refresh, so later broadcasts do not redraw again until something sets it.
        if (NetworkUtils.isConnected() && outer.needRefreshThumbnails) {
            FeatureToggle2.debug(TAG, "Magic refreshThumbnailImagesIfNotAllLoaded");
            outer.needRefreshThumbnails = false;
            outer.magicEffectListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sets the state on the entity in place and redraws only that row. For state 4 it also tells
     * the select view when the row is the clicked one, then settles the selection. If the row was
     * clicked but not selected, the row is selected when autoSelectOnDownload is set; otherwise
     * the selection returns to lastSelectedPosition. Example: lastSelected 2, clicked 5, selected
     * MIN_VALUE, autoSelect false gives selectedPosition 2, while only row 5 is notified here.
     */
    public static void updateMagicDownloadState(MagicEffectListFragment outer, int state, int position) {
        FeatureToggle2.i(TAG, " onMagicEffectStateChange state = " + state + "position = " + position);
        MagicEffectListAdapter adapter = outer.magicEffectListAdapter;
        FeatureToggle2.i("MagicEffectListAdapter", "Magic updateMagicDownloadState: " + state + " at position: " + position);
        List<SSZMediaMagicEffectEntity> dataList = adapter.items;
        if (dataList != null) {
            dataList.get(position).setState(state);
            adapter.notifyItemChanged(position);
        }
        if (state == 4) {
            if (outer.magicEffectListAdapter != null &&
                    outer.magicEffectListAdapter.clickedPosition == position) {
                /*
                 * Notify the select view that the clicked magic is ready.
                 */

                ((MagicEffectSelectView.SelectViewListenerImpl)outer.selectViewListener).onDoClickMagicAfterDownloadingComplete();
            }
            /**
             * Try update selected state
             */
            MagicEffectListAdapter selectionAdapter = outer.magicEffectListAdapter;
            FeatureToggle2.debug("MagicEffectListAdapter", "Magic tryUpdateSelectionStateIfWasSelectedOnLast at: " + position);
            if (selectionAdapter.selectedPosition != position && selectionAdapter.clickedPosition == position) {
                if (selectionAdapter.autoSelectOnDownload) {
                    selectionAdapter.selectedPosition = position;
                } else {
                    selectionAdapter.selectedPosition = selectionAdapter.lastSelectedPosition;
                }
                selectionAdapter.notifyItemChanged(position);
            }
        }
    }

    /**
     * The fragment argument is not read. 1 maps to "photo" and 2 to "video"; anything else, such
     * as the default cameraType -1, maps to an empty string.
     */
    public static String getMediaTypeName(MagicEffectListFragment outer, int num) {
        return num == 1 ? "photo" :
                num == 2 ? "video" : "";
    }

    /**
     * Integer.MIN_VALUE means no selection throughout this code. The current index is kept in
     * lastSelectedPosition so updateMagicDownloadState can fall back to it. An already cleared
     * selection is left as is, so lastSelectedPosition is never overwritten with MIN_VALUE.
     */
    public void clearMagicSelection() {
        FeatureToggle2.i(TAG, "clearMagicSelection: magicEffectListAdapter != null? " + (magicEffectListAdapter != null));
        if (magicEffectListAdapter != null) {
            FeatureToggle2.debug("MagicEffectListAdapter", "Magic clearMagicSelection: mCurrentSelectMagicEffectIndex = " + magicEffectListAdapter.selectedPosition);
            int selected = magicEffectListAdapter.selectedPosition;
            if (selected != Integer.MIN_VALUE) {
                magicEffectListAdapter.lastSelectedPosition = selected;
                magicEffectListAdapter.selectedPosition = Integer.MIN_VALUE;
                magicEffectListAdapter.notifyItemChanged(selected);
            }
        }
    }

    /**
     * 注册下载回调
     */
    public final void registerMagicCallBack() {
        FeatureToggle2.i(TAG, "registerMagicCallBack");
        MagicEffectHelper helper = magicHelper;
        String tabId = magicTabId;
        // The callback is built on every call, even when the check below then discards it.
        MagicDownloadCallback callback = new MagicDownloadCallback(this);
        Map<String, MagicEffectHelper.MagicLoadListener> listeners = helper.callbackMap;
        // Only the first listener per tab id is kept; if one is already registered, this
        // fragment's callback is dropped. Nothing is registered when callbackMap is null.
        if (listeners != null && !listeners.containsKey(tabId)) {
            helper.callbackMap.put(tabId, callback);
        }
    }

    /**
     * Reused on every impression pass as the out argument of getGlobalVisibleRect; only its
     * boolean result is used.
     */
    public Rect visibleRect = new Rect();

    /**
     * The layout manager is captured before posting; casting to LinearLayoutManager works because
     * GridLayoutManager extends it. The posted task takes the adapter position of the first
     * attached child and treats the next getChildCount positions as visible. Only positions
     * missing from the previous pass's set are reported, then the set is replaced. Example:
     * previous {0..9}, first child 5 with 10 children gives 5..14; events go out for 10..14 and
     * the set becomes {5..14}.
     */
    public void reportMagicImpression() {
        final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        ThreadHelper.getInstance().handler.post(new Runnable() {
            @Override
            public void run() {
                // The task runs later, so visibility is rechecked at run time; a hidden or
                // detached grid reports nothing and keeps the previous set.
                if (recyclerView == null || recyclerView.getVisibility() != View.VISIBLE || !recyclerView.isShown()) {
                    return;
                }

                if (recyclerView.getGlobalVisibleRect(visibleRect)) {
                    View childAt = layoutManager.getChildAt(0);
                    if (childAt == null) {
                        return;
                    }
                    int position = layoutManager.getPosition(childAt);
                    HashSet<Integer> newIndexSet = new HashSet<>();
                    for (int i = position; i < position + layoutManager.getChildCount(); i++) {
                        newIndexSet.add(i);
                        if (!impressionPositions.contains(i)) {
                            MagicEffectListAdapter adapter = magicEffectListAdapter;
                            int type = magicType;
                            String cameraName = getMediaTypeName(MagicEffectListFragment.this, cameraType);
                            // Tab index falls back to 0 when no tab listener is set.
                            int index = (null != magicTabListener) ? ((MagicEffectSelectView.MagicTabIndexProvider)magicTabListener).getTabIndex() : 0;
                            int pageIndex = MagicEffectListFragment.this.position;
                            SSZMediaMagicEffectEntity entity = (SSZMediaMagicEffectEntity) adapter.getItems().get(i);
                            // Type 0 sends the camera name and a capture mode from
                            // adapter.mediaType: 1 is "single_capture", 2 is "mixed_interaction",
                            // anything else is empty. Other types send the grid index and page
                            // index. Both pass whether the entity is in state 4.
                            if (type == 0) {
                                adapter.tracker.trackMagicImpression(adapter.tabId, cameraName, adapter.mediaType == 1 ? "single_capture" : adapter.mediaType == 2 ? "mixed_interaction" : "",
                                        entity.getUuid(), entity.getTabName(), entity.getLocation(), entity.getState() == 4, index);
                            } else {
                                adapter.tracker.reportMagicPanelImpressionLoaded(adapter.tabId, entity.getUuid(), i, entity.getTabName(), entity.getState() == 4, pageIndex);

                            }
                        }
                    }
                    FeatureToggle2.debug(TAG, "Magic Impression " + impressionPositions);
                    // Replacing rather than merging lets a position that scrolled out and back in
                    // be reported again.
                    impressionPositions = newIndexSet;
                }
            }
        });
    }

    /**
     * Passing null removes the recommendation, which allows onResume to restore browsing history
     * again. The value is used by onCreateView only on the cached-list path.
     */
    public void setRecommendedMagic(SSZMediaMagicEffectEntity recommendedMagic) {
        if (recommendedMagic != null) {
            FeatureToggle2.i(TAG, "setRecommendedMagic magic = " + recommendedMagic.toString());
        }
        this.recommendedMagic = recommendedMagic;
    }

    /**
     * INVISIBLE rather than GONE keeps the grid's layout space while the spinner shows;
     * showLoadingCompletedState reverses the grid and spinner.
     */
    public void showLoadingState() {
        FeatureToggle2.i(TAG, "showLoadingState");
        loadingView.setVisibility(View.VISIBLE);
        loadingFailedView.setVisibility(View.INVISIBLE);
        recyclerView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FeatureToggle2.i(TAG, "onCreate");
        MediaViewUtils.init(getContext());
        Bundle bundle = getArguments();
        tracker = TrackEventSender.tracker;
        if (bundle != null) {
            this.magicType = bundle.getInt("magic_type");
            this.magicTabName = bundle.getString("magic_tab_name");
            this.magicTabId = bundle.getString("magic_tab_id");
            this.jobId = bundle.getString("jobid");
            this.cameraType = bundle.getInt("camera_type");
            this.position = bundle.getInt("position");
            this.resourceIndexNumber = bundle.getInt("resource_index_number");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        FeatureToggle2.i(TAG, "onCreateView: magicTabId = " + magicTabId + " magicTabName = " + magicTabName);

        rootView = inflater.inflate(R.layout.media_sdk_fragment_magic_effect_list, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv);
        loadingView = (SSZMediaLoadingView) rootView.findViewById(R.id.loading_view);
        loadingView.setTvColor(R.color.media_sdk_a5ffffff);
        loadingFailedView = rootView.findViewById(R.id.loading_failed_view);
        loadingFailedText = (TextView) rootView.findViewById(R.id.loading_failed);
        retryView = (RobotoTextView) rootView.findViewById(R.id.tv_retry);
        loadingFailedText.setText(AppTools.getString(R.string.media_sdk_magic_loading_failed));
        retryView.setText(AppTools.getString(R.string.media_sdk_btn_retry));
        // Span count 5, orientation 1 (RecyclerView vertical), not reversed.
        gridLayoutManager = new GridLayoutManager(getContext(), 5, 1, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addOnScrollListener(new MagicScrollPositionListener(this));
        me.everything.android.ui.overscroll.IOverScrollDecor decor = me.everything.android.ui.overscroll.OverScrollDecoratorHelper.setUpOverScroll(recyclerView, 0);
        decor.setOverScrollStateListener(new MagicOverscrollListener(this));
        // resourceIndexNumber goes to pageIndex only when the adapter is first built; the
        // properties below are reassigned on every view creation.
        if (magicEffectListAdapter == null) {
            magicEffectListAdapter = new MagicEffectListAdapter(getContext());
            magicEffectListAdapter.pageIndex = resourceIndexNumber;
        }
        magicEffectListAdapter.tabId = jobId;
        magicEffectListAdapter.clickMode = magicType;
        magicEffectListAdapter.mediaType = cameraType;
        magicEffectListAdapter.magicSelectionListener = this;
        // The cache lookup below reads magicHelper.mediaType without a check, so the helper must
        // be assigned before the view is created.
        if (magicHelper != null) {
            magicEffectListAdapter.helper = magicHelper;
        }
        recyclerView.addOnScrollListener(new MagicScrollStateListener(this));
        MagicEffectMemoryCache cache = MagicEffectMemoryCache.getInstance();
        int helperMediaType = magicHelper.mediaType;
        FeatureToggle2.i("MagicEffectMemoryCache", "checkCacheMagicList: magicType = " + magicType
                + " cameraType = " + helperMediaType + " tabId: " + magicTabId);
        // The list cache is keyed by magicType and the helper's mediaType, then by tab id.
        // Browsing history in onPause and onResume is keyed by magicType and cameraType instead.
        if (cache.entityCache.containsKey(MagicEffectMemoryCache.getMemoryCacheKey(magicType, helperMediaType))
                && cache.entityCache.get(MagicEffectMemoryCache.getMemoryCacheKey(magicType, helperMediaType)).containsKey(magicTabId)) {
            FeatureToggle2.i(TAG, "setMagicHelper: load from memory cache");
            int listMediaType = magicHelper.mediaType;
            FeatureToggle2.i("MagicEffectMemoryCache", "getMagicList: magicType = " + magicType
                    + " tabId = " + magicTabId + " cameraType = " + listMediaType);
            List<SSZMediaMagicEffectEntity> magicElements = cache.entityCache
                    .get(MagicEffectMemoryCache.getMemoryCacheKey(magicType, listMediaType)).get(magicTabId);
            // The entity objects stored in the cache are modified directly, so every later reader
            // of this cache entry sees this tab name.
            for (SSZMediaMagicEffectEntity e : magicElements) {
                e.setTabName(magicTabName);
            }
            magicEffectListAdapter.setItems(magicElements);
            // Default selection runs before the recommendation auto-click, and both run before the
            // adapter is attached to the grid.
            tryMarkSelectedMagic();
            if (recommendedMagic != null) {
                recommendMagic();
            }
            showLoadingCompletedState();
        } else {
            FeatureToggle2.i(TAG, "setMagicHelper: load from internet");
            // Only starts the load and shows the loading state; the adapter stays empty on this
            // path.
            magicHelper.loadMagicList(magicTabId, jobId);
            showLoadingState();
        }

        recyclerView.setAdapter(magicEffectListAdapter);
        retryView.setOnClickListener(new RetryClickListener(this));
        initData();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        FeatureToggle2.i(TAG, "onDestroyView: magicTabId = " + magicTabId + " magicTabName = " + magicTabName);
        // Detaching releases the old grid's binding while the fragment keeps the adapter for the
        // next onCreateView.
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
        }
        super.onDestroyView();
    }

    private void initData() {
        FeatureToggle2.i(TAG, "initData");
        registerMagicCallBack();

    }

    @Override
    public void onPause() {
        FeatureToggle2.i(TAG, "onPause: magicTabId = " + magicTabId + " magicTabName = " + magicTabName);
        // Must pair with the registration in onResume. Picasso's pauseTag holds image requests
        // tagged "media_sdk_photo_tag".
        getContext().unregisterReceiver(networkReceiver);
        MediaPicasso.getPicasso(getContext()).pauseTag("media_sdk_photo_tag");

        // The history's type slot carries the scroll offset and its mediaType slot carries the
        // position; onResume reads them back the same way.
        MagicEffectMemoryCache.BrowsingHistory browsingHistory = new MagicEffectMemoryCache.BrowsingHistory();
        browsingHistory.value = magicTabName;
        browsingHistory.type = lastOffset;
        browsingHistory.mediaType = lastPosition;
        FeatureToggle2.debug(TAG, "Magic browsing history save: " +
                "mMagicTabName: " + magicTabName + " lastPosition: " + lastPosition + " lastOffset: " + " " + lastOffset);
        MagicEffectMemoryCache cache = MagicEffectMemoryCache.getInstance();
        FeatureToggle2.i("MagicEffectMemoryCache", "putBrowsingHistory: type = " + magicType + " mediaType = " + cameraType);
        // The key has no tab id, so the last tab to pause overwrites the entry for this type and
        // camera.
        cache.browsingHistoryMap.put(MagicEffectMemoryCache.getMemoryCacheKey(magicType, cameraType), browsingHistory);

        // Cleared so every visible row is reported again after the fragment resumes.
        impressionPositions.clear();
        super.onPause();
    }

    @Override
    public void onResume() {
        FeatureToggle2.i(TAG, "onResume: magicTabId = " + magicTabId + " magicTabName = " + magicTabName);
        if (networkReceiver == null) {
            networkReceiver = new NetworkChangeReceiver();
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        getContext().registerReceiver(networkReceiver, intentFilter);

        // History is skipped when a recommendation exists, or when a default magic is to be
        // scrolled to, since those paths position the grid themselves.
        if (recommendedMagic == null && (!needScrollToSelected || defaultMagic == null)) {
            MagicEffectMemoryCache.BrowsingHistory browsingHistory = MagicEffectMemoryCache.getInstance().getBrowsingHistory(magicType, cameraType);
            FeatureToggle2.i(TAG, "restoreBrowsingHistory: browsingHistory != null? " + ((browsingHistory != null)));
            // The tab-name check stops another tab's saved scroll from being applied. Example: tab
            // A pauses at position 20, tab B pauses later; A sees B's name on resume and does not
            // scroll.
            if (browsingHistory != null && browsingHistory.value.equals(magicTabName)) {
                int toPosition = browsingHistory.mediaType, yOffset = browsingHistory.type;
                // A negative saved position leaves the grid where it is.
                if (recyclerView.getLayoutManager() != null && toPosition>=0) {
                    ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(toPosition, yOffset);
                }
                FeatureToggle2.debug(TAG, "Magic browsing history load: " +
                        "mMagicTabName: " + browsingHistory.value + " lastPosition: " + browsingHistory.mediaType + " lastOffset: " + " " + browsingHistory.type);
            }
        }

        super.onResume();
    }

    /**
     * Looks for the first item whose uuid equals the default's; every item's uuid must be
     * non-null, because equals is called on it. With no match the selection is left unchanged and
     * only the select view is told. With a match it optionally scrolls, then sets the selected row
     * and redraws everything. Without an adapter, a default or a uuid, the selection is reset to
     * MIN_VALUE.
     */
    private void tryMarkSelectedMagic() {
        if (magicEffectListAdapter != null && defaultMagic != null && !TextUtils.isEmpty(defaultMagic.getUuid())) {
            List<SSZMediaMagicEffectEntity> list = magicEffectListAdapter.getItems();
            FeatureToggle2.i(TAG, "setDefaultSelectMagic: list.size = " + (list == null ? "null list" : list.size()));
            int length = list.size();
            int defaultPosition = -1;
            for (int i = 0; i < length; i++) {
                if (list.get(i).getUuid().equals(defaultMagic.getUuid())) {
                    defaultPosition = i;
                    break;
                }
            }
            if (-1 == defaultPosition) {
                if (selectViewListener!=null) {
                    ((MagicEffectSelectView.SelectViewListenerImpl)selectViewListener).onDefaultMagicChecked();
                }
            } else {
                if (needScrollToSelected) {
                    recyclerView.scrollToPosition(defaultPosition);
                    // Recording the row lets onPause save it even if the user never scrolls;
                    // lastOffset keeps its previous value.
                    lastPosition = defaultPosition;
                }
                magicEffectListAdapter.selectedPosition = defaultPosition;
                magicEffectListAdapter.notifyDataSetChanged();
                if (selectViewListener!=null) {
                    ((MagicEffectSelectView.SelectViewListenerImpl)selectViewListener).onDefaultMagicChecked();
                }
            }
        } else {
            FeatureToggle2.i(TAG, "setDefaultSelectMagic: null == magicEffectListAdapter? " + (magicEffectListAdapter == null) +
                    " null == mDefaultSelectMagic? " + (defaultMagic == null) + " uuid = " + (defaultMagic == null ? "null default magic" : defaultMagic.getUuid()));
            magicEffectListAdapter.selectedPosition = Integer.MIN_VALUE;
            magicEffectListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Null entries are skipped during the search. A miss auto-clicks -1 and a hit scrolls to the
     * row, records it and auto-clicks it; both then tell the select view when a listener is set.
     * Without an adapter or with an empty uuid, only the -1 auto-click happens.
     */
    private void recommendMagic() {
        if (magicEffectListAdapter != null && !TextUtils.isEmpty(recommendedMagic.getUuid())) {
            List<SSZMediaMagicEffectEntity> datas = magicEffectListAdapter.getItems();
            int length = datas == null ? 0 : datas.size();
            FeatureToggle2.i(TAG, "recommendMagic: length = " + length);
            int i;
            for (i = 0; i < length; i++) {
                SSZMediaMagicEffectEntity e = datas.get(i);
                if (e != null && recommendedMagic.getUuid() != null && recommendedMagic.getUuid().equals(e.getUuid())) {
                    break;
                }
            }
            // The loop leaves i equal to length on a miss. Example: six items with a match at
            // index 3 gives r 3; with no match i reaches 6 and r becomes -1.
            int r = i == length ? -1 : i;
            if (r == -1) {
                if (magicEffectListAdapter != null) {
                    magicEffectListAdapter.autoClickSpecificPosition(-1);
                }
                if (selectViewListener!=null) {
                    ((MagicEffectSelectView.SelectViewListenerImpl)selectViewListener).onRecommendedMagicChecked();
                }
            } else {
                recyclerView.scrollToPosition(r);
                lastPosition = r;
                magicEffectListAdapter.autoClickSpecificPosition(r);
                if (selectViewListener!=null) {
                    ((MagicEffectSelectView.SelectViewListenerImpl)selectViewListener).onRecommendedMagicChecked();
                }
            }
        } else {
            FeatureToggle2.i(TAG, "recommendMagic: null == magicEffectListAdapter? " + (magicEffectListAdapter == null) +
                    " mRecommendedMagic == null? " + (recommendedMagic == null) + " uuid = " + (recommendedMagic == null ? "null recommended magic" : recommendedMagic.getUuid()));
            if (magicEffectListAdapter != null) {
                magicEffectListAdapter.autoClickSpecificPosition(-1);
            }
        }
    }

    /**
     * Grid visible, loader and failure view hidden; it runs only once a list is in the adapter.
     */
    private void showLoadingCompletedState() {
        FeatureToggle2.i(TAG, "showLoadingCompletedState");
        loadingView.setVisibility(View.INVISIBLE);
        loadingFailedView.setVisibility(View.INVISIBLE);
        recyclerView.setVisibility(View.VISIBLE);
    }

}
