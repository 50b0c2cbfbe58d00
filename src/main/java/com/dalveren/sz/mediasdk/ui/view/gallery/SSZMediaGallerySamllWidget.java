/*
 * Shows a horizontal strip of local media thumbnails and turns a tap, or a selection event from
 * the full gallery page, into a background choice for a magic effect. loadAlbum queries the
 * all-media album through one cached MediaLoader per type and gives the resulting cursor to
 * GallerySmallAdapter, which has this widget as its listener. Types other than 2 go straight to
 * the callback; for mediaType 2 the video is transcoded first when needed by LowResolutionHelper
 * and then opened in the trim page with fromSource 3, and trimmerCallback takes the result,
 * forwards it, closes the trim and gallery pages and hides the widget. The callback must be a
 * MagicEffectSelectView, since every use of it is cast to that type, and release undoes the
 * EventBus and TrimmerManager registrations.
 */
package com.dalveren.sz.mediasdk.ui.view.gallery;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.ActivityStack;
import com.dalveren.sz.mediasdk.config.SSZTrackTypeUtils;
import com.dalveren.sz.mediasdk.data.SSZMediaGalleryBgInfo;
import com.dalveren.sz.mediasdk.data.SSZTrimEntranceBean;
import com.dalveren.sz.mediasdk.data.SSZTrimmerEntity;
import com.dalveren.sz.mediasdk.event.LocalMediaSelectEvent;
import com.dalveren.sz.mediasdk.export.MediaExporter;
import com.dalveren.sz.mediasdk.magic.MagicEffectSelectView;
import com.dalveren.sz.mediasdk.magic.SSZMediaMagicEffectEntity;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.media.SSZLocalMediaFolder;
import com.dalveren.sz.mediasdk.media.loader.MediaLoader;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.utils.album.AlbumContentObserver;
import com.dalveren.sz.mediasdk.mediautils.utils.view.MediaViewUtils;
import com.dalveren.sz.mediasdk.ui.uti.LowResolutionHelper;
import com.dalveren.sz.mediasdk.ui.view.trimmer.TrimmerManager;
import com.dalveren.sz.mediasdk.util.track.MagicSelectLocalMediaTrack;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.mediasdk.util.track.TrackUtils;
import com.dalveren.sz.mediasdk.widget.loading.SSZMediaLoadingView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Queue;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SSZMediaGallerySamllWidget extends RelativeLayout implements GallerySmallAdapter.SmallWidgetListener {
    /**
     * Starting value of widgetMode.
     */
    public static final int DEFAULT_STATE = 0;

    public RelativeLayout widgetRoot;
    public RecyclerView recyclerView;
    public GallerySmallAdapter adapter;
    public TextView emptyView;
    public SSZMediaLoadingView loadingView;

    public ImageView addButton;
    public String jobId;
    public SSZMediaMagicEffectEntity magicEffectEntity;

    public AlbumContentObserver albumHelper;
    public AlbumChangeListener albumChangeListener;

    /**
     * Holds the last non-empty cursor returned for each loader key, including keys other than the
     * current mediaType, so switching types can reuse data.
     */
    public HashMap<Integer, Cursor> cursorMap = new HashMap<>();
    /**
     * Status 2 is recorded for a key whose load returned a null or empty cursor.
     */
    public HashMap<Integer, Integer> loadStatusMap = new HashMap<>();

    /**
     * One MediaLoader per key, created on the first loadAlbum for that key and reused afterwards.
     */
    public HashMap<Integer, MediaLoader> loaderMap = new HashMap<>();
    public int mediaType;

    public long minDuration;
    public long maxDuration;
    public int segmentNumber;
    public int widgetMode = DEFAULT_STATE;
    /**
     * Weakly holds the full gallery page while a picked video is in the trim page, so
     * trimmerCallback can close it without keeping it alive.
     */
    public WeakReference<Activity> activityRef = null;
    public boolean hasLoaded = false;

    public MediaGallerySmallWidgetCallback callback;

    /**
     * Receives the trim page result for requests registered under source 3, the same value
     * handleMediaSelected writes into the trim entry bean.
     */
    public TrimmerManager.TrimCallback trimmerCallback = new TrimmerManager.TrimCallback() {
        @Override
        public boolean onFinish(FragmentActivity fragment, SSZTrimmerEntity trimmerEntity, Object data) {
            if (trimmerEntity != null) {
                // The reported duration is the trimmed length, the end time minus the start time,
                // truncated to int.
                MediaTrackReporter.InstanceHolder.INSTANCE.reportTrimmerEditNextClick(MediaViewUtils.getBusinessId(jobId),"trimmer_edit_page",TrackUtils.getPrePageTagWithPreActivity(jobId,""),jobId,(int)(trimmerEntity.getVideoEndTime()-trimmerEntity.getVideoStartTime()),segmentNumber-1);
            }
            // Only a trim started from this widget, with trim parameters and the original
            // SSZLocalMedia as data, is applied; every other result is just acknowledged by
            // returning true.
            if (data != null
                    && data instanceof SSZLocalMedia
                    && trimmerEntity != null
                    && trimmerEntity.getTrimVideoParams() != null
                    && trimmerEntity.getFromSource() == 3) {

                SSZLocalMedia localMedia = (SSZLocalMedia) data;
                SSZMediaGalleryBgInfo mediaGalleryBgInfo = new SSZMediaGalleryBgInfo(mediaType);
                mediaGalleryBgInfo.setLocalMedia(localMedia);
                // getPosition is the adapter index stored by handleMediaSelected before the trim
                // page opened.
                recyclerView.scrollToPosition(localMedia.getPosition());
                mediaGalleryBgInfo.setTrimmerEntity(trimmerEntity);
                if (callback != null) {
                    ((MagicEffectSelectView) callback).onMediaGallerySelected(mediaGalleryBgInfo);
                }
                // The trim page is closed first, then the gallery page that launched it, so the
                // user lands back on the screen that holds this widget.
                fragment.finish();

                if(null!=activityRef){
                    Activity activity=activityRef.get();
                    if(null!=activity){
                        activity.finish();
                    }
                }
                if (callback != null) {
                    ((MagicEffectSelectView)callback).showGalleryWidget(false);
                }

                return true;
            }
            return true;
        }

        @Override
        public void onCreate(FragmentActivity fragment) {

        }
    };


    /**
     * Inflating with this as the root and attachToRoot true returns this widget, so the lookups
     * below search its own children.
     */
    public SSZMediaGallerySamllWidget(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
         View view = LayoutInflater.from(getContext()).inflate(R.layout.media_sdk_gallery_small_widget, this, true);

         widgetRoot = view.findViewById(R.id.lyt_widget_root);
         recyclerView = view.findViewById(R.id.rv_gallery);
         emptyView = view.findViewById(R.id.tv_empty);
         loadingView = view.findViewById(R.id.loading_view);
        // An 8dp top and bottom margin is applied to the loading view's content, progress and tip
        // layouts so they fit inside the short strip.
        int margin = FeatureToggle2.dpToPx(getContext(), 8);
        RelativeLayout.LayoutParams contentLayoutParams = (RelativeLayout.LayoutParams) loadingView.contentLayout.getLayoutParams();
        contentLayoutParams.bottomMargin = margin;
        contentLayoutParams.topMargin = margin;
        loadingView.contentLayout.setLayoutParams(contentLayoutParams);
        RelativeLayout.LayoutParams progressLayoutParams = (RelativeLayout.LayoutParams) loadingView.progressLayout.getLayoutParams();
        progressLayoutParams.bottomMargin = margin;
        progressLayoutParams.topMargin = margin;
        loadingView.progressLayout.setLayoutParams(progressLayoutParams);
        RelativeLayout.LayoutParams tipLayoutParams = (RelativeLayout.LayoutParams) loadingView.tipLayout.getLayoutParams();
        tipLayoutParams.bottomMargin = margin;
        tipLayoutParams.topMargin = margin;
        loadingView.tipLayout.setLayoutParams(tipLayoutParams);

         addButton = view.findViewById(R.id.iv_add);

         // The usable width is the screen minus two side margins, the add icon, its two margins
         // and five 8dp gaps, divided by 5.67 so about five and two-thirds items show; if 567px
         // remain, each item is 100px wide.
         float itemWidth = (FeatureToggle2.getScreenWidth(getContext()) - AppTools.getDimen(R.dimen.media_sdk_gallery_small_widget_margin) * 2 - AppTools.getDimen(R.dimen.media_sdk_gallery_small_widget_add_icon) - AppTools.getDimen(R.dimen.media_sdk_gallery_small_widget_add_margin) * 2 - FeatureToggle2.dpToPx(getContext(), 8) * 5) / 5.67f;
         // The strip is 16dp taller than an item, leaving 8dp above and below the square
         // thumbnails.
         float itemHeight = itemWidth + FeatureToggle2.dpToPx(getContext(), 8) * 2;

         // This cast needs the RecyclerView's parent in the layout to be a FrameLayout, or it
         // throws ClassCastException.
         FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) recyclerView.getLayoutParams();
         layoutParams.height = (int)itemHeight;
         recyclerView.setLayoutParams(layoutParams);

         adapter = new GallerySmallAdapter(getContext());
         adapter.itemSize = itemWidth;

         LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false) ;
         recyclerView.setLayoutManager(layoutManager);
         // The strip height is fixed above, so content changes don't need to resize the
         // RecyclerView.
         recyclerView.setHasFixedSize(true);

        me.everything.android.ui.overscroll.OverScrollDecoratorHelper.setUpOverScroll(recyclerView, 1);
        recyclerView.setAdapter(adapter);
        // The listener is set after the adapter is attached; events from the adapter before this
        // line have nowhere to go.
        adapter.listener = this;

        addButton.setOnClickListener(new GalleryAddClickListener(this));

        // A clickable root takes touches that land on empty parts of the widget, so they don't
        // reach the views behind it.
        widgetRoot.setClickable(true);
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public void setMinDuration(long minDuration) {
        this.minDuration = minDuration;
    }

    public void setMaxDuration(long maxDuration) {
        this.maxDuration = maxDuration;
    }

    public void setSegmentNumber(int segmentNumber) {
        this.segmentNumber = segmentNumber;
    }

    public void setMediaGallerySmallWidgetCallback(MediaGallerySmallWidgetCallback callback) {
        this.callback = callback;
    }

    /**
     * Hides the widget and clears the magic effect so the next session starts without the last
     * one's data; EventBus is unregistered only if registered, because unregistering an
     * unregistered subscriber is an error there.
     */
    public void release() {
        setVisibility(GONE);
        //清空上次设置的魔法效果数据
        magicEffectEntity = null;
        TrimmerManager.getInstance().unregister(3,trimmerCallback);
        if (org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        }
    }


    /**
     * The key is compared with mediaType, so it stands for a media type and not an adapter
     * position. The context must be a FragmentActivity. A reused loader keeps the mediaType it was
     * built with, so calling setMediaType alone doesn't change what an existing loader returns.
     */
    public final void loadAlbum(int position) {

        final MediaLoader loader;
        if (loaderMap.containsKey(position) && loaderMap.get(position) != null) {
            loader = loaderMap.get(position);
        } else {
            loader = new MediaLoader();
            loader.init((FragmentActivity)getContext(), new MediaLoader.Callback() {
                @Override
                public void onLoadFinished(androidx.loader.content.Loader<Cursor> loader, Cursor data) {

                    // A non-empty cursor is always cached, but it only reaches the adapter when
                    // its key matches the current mediaType; results for other types wait in
                    // cursorMap.
                    if (data != null && data.getCount() != 0) {
                        cursorMap.put(position, data);
                        if (position != mediaType) {
                            return;
                        }
                        if (data.getCount() > 0) {
                            recyclerView.setVisibility(View.VISIBLE);
                            emptyView.setVisibility(GONE);
                            loadingView.setVisibility(GONE);
                            adapter.setCursor(data);
                        } else {
                            if (adapter.items != null && adapter.items.size() > 0) {
                                adapter.items.clear();
                                adapter.notifyDataSetChanged();
                            }
                            showEmptyState();
                        }
                    } else {
                        // A null or empty result for another type only records status 2 and leaves
                        // the visible state alone.
                        loadStatusMap.put(position, 2);
                        if (position == mediaType) {
                            showEmptyState();
                        }
                    }
                }

                public void onLoaderReset() {
                }
            });

            loader.mediaType = mediaType;
            loaderMap.put(position, loader);
        }
        // Each load asks for the all-media album, with an empty name and a count of 0.
        SSZLocalMediaFolder album = new SSZLocalMediaFolder(SSZLocalMediaFolder.ALBUM_ID_ALL, "", 0L);
        loader.load(album);

    }

    /**
     * INVISIBLE, not GONE, keeps the strip's space so the empty text doesn't make the layout jump.
     */
    public final void showEmptyState() {
        recyclerView.setVisibility(INVISIBLE);
        emptyView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
    }

    /**
     * The toast is shown through the MagicEffectSelectView's own select callback and is silently
     * dropped when either the widget callback or that select callback is null.
     */
    public void showCenterToast(String toast) {
        if (callback != null) {
            MagicEffectSelectView magicEffectSelectView = (MagicEffectSelectView) callback;
            FeatureToggle2.log("MagicEffectSelectView", "showCenterToast: content = " + toast
                    + " mMagicEffectSelectCallback != null? " + (magicEffectSelectView.mMagicEffectSelectCallback != null));
            MagicEffectSelectView.MagicEffectSelectCallback selectCallback = magicEffectSelectView.mMagicEffectSelectCallback;
            if (selectCallback != null) {
                selectCallback.showToast(toast, false);
            }
        }
    }


    /**
     * Reloads whatever type is current when the album content changes, reusing that type's cached
     * loader.
     */
    public class AlbumChangeListener implements AlbumContentObserver.Listener {

        @Override
        public void onAlbumChanged() {
            loadAlbum(mediaType);
        }

    }

    /**
     * This only stores the type; nothing reloads until loadAlbum runs, and cursors already cached
     * for the old type stay in cursorMap.
     */
    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    /**
     * Entry point for a chosen item, either tapped in the strip or coming from
     * onMediaAlbumClickEvent, whose position is used for highlighting and later scrolling.
     */
    public void handleMediaSelected(SSZLocalMedia media, int position, int fromSource) {

        // Missing files are ignored without any message, so a deleted item does nothing when
        // picked.
        if (media == null || !media.isFileExists()) {
            return;
        }
        media.setPosition(position);
        // Type 2 goes through transcode and trim before anything reaches the callback; other types
        // are applied at once.
        if (mediaType == 2) {
            boolean needsTranscode =
                    MediaViewUtils.needsTranscode(media, false);
            Context context;
            // The top activity is preferred as the helper's context, falling back to this view's
            // context when the stack has none.
            context=ActivityStack.InstanceHolder.INSTANCE.getTopActivity();
            if(null==context){
                context = getContext();
            }
            boolean isNeedTranscode = needsTranscode;
            // Mode 1 asks the helper to transcode and mode 0 skips it, based on needsTranscode.
            LowResolutionHelper helper = new LowResolutionHelper(context, isNeedTranscode ? 1 : 0);
            // 设置导出监听器
            helper.listener = new LowResolutionHelper.ExportListener() {
                @Override
                public void onPrepare(Queue<MediaExporter> engineQueue, Queue<String> pathQueue) {

                    // The exporter and path are queued together only when one could be created, so
                    // both queues stay the same length.
                    MediaExporter engine=
                            MediaViewUtils.createExporter(media,false,helper);
                    if(null!=engine){
                        FeatureToggle2.logInfo("LowResolutionHelper","LowResolutionHelper Path Queue insert success: "+pathQueue.offer(media.getPath()));
                        FeatureToggle2.logInfo("LowResolutionHelper","LowResolutionHelper Engine Queue insert success: "+engineQueue.offer(engine));
                    }
                }

                @Override
                public void onComplete() {

                    SSZTrimEntranceBean bean = new SSZTrimEntranceBean();
                    SSZLocalMedia trimVideo;
                    // needsTranscode is checked again here; if the scaled copy is missing, the
                    // trim page is never opened and the pick ends quietly after logging an error.
                    if (MediaViewUtils.needsTranscode(media,false)) {
                        SSZLocalMedia scalTrimVideo = MediaViewUtils.createScaledMedia(media);
                        if (scalTrimVideo != null && new File(scalTrimVideo.getPath()).exists()) {
                            trimVideo = scalTrimVideo;
                        } else {
                            FeatureToggle2.logError("LowResolutionHelper","需要压缩，却没有压缩后的信息或视频");
                            return;
                        }
                    } else {
                        trimVideo = media;
                    }
                    bean.localMedia = trimVideo;

                    // fromSource 3 is what trimmerCallback checks for, while trackFromSource keeps
                    // the caller's source for tracking.
                    bean.fromSource = 3;
                    bean.trackFromSource = fromSource;
                    bean.minDuration = (int) minDuration;
                    bean.maxDuration = (int) maxDuration;
                    bean.jobId = jobId;
                    bean.subPageName = "SSZNewMediaFragment";
                    bean.leftResId = R.drawable.media_sdk_ic_library_back;
                    bean.position = position;
                    // getContext must be an Activity here, unlike the helper's context above,
                    // which may come from the activity stack.
                    MediaViewUtils.startTrimActivity((Activity) getContext(), bean);
                }
            };
            helper.start();

        } else {
            // Types other than 2 are sent to the callback first; then the adapter highlights the
            // item by both position and path and rebinds every row.
            SSZMediaGalleryBgInfo mediaGalleryBgInfo = new SSZMediaGalleryBgInfo(mediaType);
            mediaGalleryBgInfo.setLocalMedia(media);
            if (callback != null) {
                ((MagicEffectSelectView)callback).onMediaGallerySelected(mediaGalleryBgInfo);
            }
            String path = media.getPath();
            adapter.selectedPosition = position;
            adapter.selectedPath = path;
            adapter.notifyDataSetChanged();
        }

    }
    /**
     * Runs on the main thread for selection events from the full gallery page; only events with
     * endIndex 3 and an activity are handled, and startIndex is used as the item position.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaAlbumClickEvent(LocalMediaSelectEvent event) {
        if (event != null && event.endIndex == 3 && event.activity != null) {
            // Tracking runs for every matching event with source 10, before the multiSelect check,
            // so deselects are reported too.
            trackSelectEvent(event.localMedia, event.multiSelect, 10);
            if (event.multiSelect) {

                handleMediaSelected(event.localMedia, event.startIndex, 10);
                if(null!=activityRef){
                    // Any gallery page kept from an earlier pick is released before this one is
                    // handled.
                    activityRef.clear();
                }
                // Videos go through the trimmer first, so the gallery page is only closed here for other media types
                if (mediaType != 2){
                    recyclerView.scrollToPosition(event.startIndex);
                    event.activity.finish();
                    if (callback != null) {
                        ((MagicEffectSelectView)callback).showGalleryWidget(false);
                    }
                } else {
                    // For videos the gallery page stays open until trimmerCallback finishes it
                    // after trimming.
                    activityRef = new WeakReference<>(event.activity);
                }
            }

        }
    }

    /**
     * Has no methods of its own; code here casts the given callback to MagicEffectSelectView.
     */
    public interface MediaGallerySmallWidgetCallback {
    }

    /**
     * Sends nothing unless the media, the magic effect and its model are all set. Source 9 maps to
     * the create page and local component names, and any other source to the library page;
     * isSelect becomes 1 or 0.
     */
    public void trackSelectEvent(SSZLocalMedia media, boolean isSelect, int fromSource) {
        if (null != media && null != magicEffectEntity && null != magicEffectEntity.getMediaMagicModel()) {
            MediaTrackReporter reporter = MediaTrackReporter.InstanceHolder.INSTANCE;
            String pageName =
                    fromSource == 9 ?
                    "video_create_page" : "video_library_page";
            MagicSelectLocalMediaTrack track = new MagicSelectLocalMediaTrack(
                            reporter,
                            MediaViewUtils.getBusinessId(jobId),
                            pageName,
                            TrackUtils.getPrePageTagWithPreActivity(jobId, ""),
                            jobId,
                            magicEffectEntity.getMediaMagicModel().getMagicId(),
                            mediaType == 1 ? "photo" : "video",
                            media.getWidth(),
                            media.getHeight(),
                            (int) media.getDuration(),
                            fromSource == 9 ?
                                    "local_component" :
                                    "video_library_page",
                            isSelect ? 1 : 0,
                            segmentNumber-1
                    );
            SSZTrackTypeUtils.isSupportV1(reporter.trackType);
            // The track is only sent when the reporter's track type supports V2.
            if (SSZTrackTypeUtils.isSupportV2(reporter.trackType)) {
                track.invoke();
            }
        }
    }

}
