/*
 * Binds transition effect entities to list rows that show a gif preview, a name, and a download
 * icon or progress bar chosen by the entity's numeric state. Each bind shows the gif from the
 * cached file when it exists; otherwise it starts a download whose callback applies the file only
 * if the row still shows that url. Tapping a row starts a CacheCheckTask in the background through
 * the presenter of the owning SSZTransitionEffectsView: at once for state 4, and after network
 * checks for states 0, -1 and -2. updateStatusViews is public so a single visible row can be
 * refreshed without a full rebind.
 */
package com.dalveren.sz.mediasdk.effects;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary;
import com.dalveren.sz.mediasdk.data.SSZTransitionEffectModel;
import com.dalveren.sz.mediasdk.medianative.sdk.gif.SSZGifImageView;
import com.dalveren.sz.mediasdk.mediautils.cache.SSZMediaCacheManager;
import com.dalveren.sz.mediasdk.mediautils.download.manager.SimpleDownloadManager;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.utils.network.NetworkUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.view.MediaViewUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils;
import com.dalveren.sz.mediasdk.ui.adapter.BaseListAdapter;
import com.dalveren.sz.mediasdk.ui.view.edit.gif.GifDownloadCallback;
import com.dalveren.sz.mediasdk.ui.view.edit.gif.GifDownloadListener;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;

import java.io.File;
import java.lang.ref.WeakReference;

public class TransitionEffectsAdapter extends BaseListAdapter<SSZTransitionEffectEntity> {

    private static final String TAG = "SSZTransitionEffectsAdapter";

    /**
     * Clicks are ignored while this is null. When it is set, the click handler casts it to
     * SSZTransitionEffectsView, so it must be that view.
     */
    public OnEffectSelectListener selectListener;

    public TransitionEffectsAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.media_sdk_item_transition_effect, null, false);

        EffectViewHolder holder = new EffectViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder listHolder, int position) {
        // The cast holds because onCreateViewHolder only ever creates EffectViewHolder.
        EffectViewHolder holder = (EffectViewHolder) listHolder;
        final SSZTransitionEffectEntity effect = items.get(position);
        // Status views are reset from the entity's state on every bind. A recycled row therefore
        // drops the icon or progress bar of its previous effect, and rows that were off screen
        // when a state change arrived catch up here.
        updateStatusViews(holder.downloadImage, holder.progressBar, effect);

        final SSZGifImageView gifView = holder.gifView;
        // Any exception from the cache lookup or from starting the download is logged and
        // swallowed, so the name text and click handler below are still set for the row.
        try {
            String localPath = SSZMediaCacheManager.getInstance().controller.getFilePath(103, effect.getImageUrl());
            File file = new File(localPath);
            if (!file.exists()) {
                String imageUrl = effect.getImageUrl();
                GifDownloadCallbackImpl callback = new GifDownloadCallbackImpl(gifView, this, imageUrl);
                // The view keeps the url of the gif it is bound to as tag, so a download for an
                // effect this recycled row showed earlier is dropped. The old gif is hidden until
                // this one loads.
                gifView.setTag(imageUrl);
                gifView.setVisibility(View.INVISIBLE);
                MediaSDKSupportLibrary.get().getApplicationContext();
                SimpleDownloadManager.getInstance().downloadResource(103, imageUrl, new GifDownloadListener(callback));
            } else {
                FeatureToggle2.i(TAG, "file exists, localPath = " + localPath);
                // Clearing the tag makes any pending download for this recycled view fail the url
                // check in GifDownloadCallbackImpl. For example, a row still downloading effect
                // A's gif (tag urlA) and rebound to a cached effect B gets tag null, so A's late
                // result is dropped instead of replacing B's gif.
                gifView.setTag(null);
                gifView.setVisibility(View.VISIBLE);
                gifView.setGifPath(file.getPath());
            }
        } catch (Exception e) {
            FeatureToggle2.i(TAG, "setGifSource get Source fail " + e.getMessage());
            e.printStackTrace();
        }
        holder.nameText.setText(effect.getName());
        // A new listener replaces the old one on each bind, so the click acts on the effect and
        // position this row was last bound with.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectListener != null) {
                    FeatureToggle2.i(TAG, " click effect ");
                    SSZTransitionEffectsView effectsView = (SSZTransitionEffectsView) selectListener;
                    FeatureToggle2.i("SSZTransitionEffectsView", position + " effect select ");
                    // State 4 skips the network checks and goes straight to the background task.
                    // States other than 4, 0, -1 and -2, such as 2 while the progress bar shows,
                    // only log on click.
                    if (effect.getState() == 4) {
                        TransitionEffectHelper presenter = effectsView.presenter;
                        int state = effect.getState();
                        CacheCheckTask action = new CacheCheckTask(presenter, effect, position, state);
                        // Bolts runs the RunnableCallable off the main thread. The task receives
                        // the state read at click time.
                        bolts.Task.callInBackground(new RunnableCallable(presenter, action));
                    } else if (effect.getState() == 0 || effect.getState() == -2 || effect.getState() == -1) {
                        // these states still need a download, so the network is checked first
                        if (!NetworkUtils.isNetworkConnected()) {
                            // With no network the effect is reported both as a download attempt
                            // and as a failed download, but only when the entity has a transition
                            // effect model to supply the effect id.
                            ToastUtils.showToast(effectsView.getContext(), R.string.media_sdk_toast_network_error);
                            SSZTransitionEffectModel transitionEffectModel = effect.getTransitionEffectModel();
                            if (transitionEffectModel != null) {
                                MediaTrackReporter reporter = MediaTrackReporter.InstanceHolder.INSTANCE;
                                reporter.reportDownloadEffect(MediaViewUtils.getBusinessId(effectsView.sessionId),
                                        "media_effect_page", effectsView.source, effectsView.sessionId,
                                        transitionEffectModel.getEffectId());
                                reporter.reportDownloadEffectFailed(MediaViewUtils.getBusinessId(effectsView.sessionId),
                                        "media_effect_page", effectsView.source, effectsView.sessionId,
                                        transitionEffectModel.getEffectId());
                            }
                        } else {
                            // The flag lives in private preferences, so it outlasts the process.
                            // On wifi nothing is read or written, and the flag is written before
                            // the toast shows.
                            SharedPreferences sharedPreferences = effectsView.getContext()
                                    .getSharedPreferences("FLAG_PERSISTENCE_STORAGE", Context.MODE_PRIVATE);
                            // the mobile data hint is shown only once per track id
                            if (!NetworkUtils.isWifiConnected()
                                    && !sharedPreferences.getBoolean("dataUsageToast"
                                    + MediaViewUtils.getBusinessId(effectsView.sessionId), false)) {
                                sharedPreferences.edit()
                                        .putBoolean("dataUsageToast"
                                                + MediaViewUtils.getBusinessId(effectsView.sessionId), true)
                                        .apply();
                                ToastUtils.showLongToast(effectsView.getContext(), R.string.media_sdk_toast_nowifi);
                            }
                            // Whether or not the toast was shown, the same background task as for
                            // state 4 is started.
                            TransitionEffectHelper presenter = effectsView.presenter;
                            int state = effect.getState();
                            CacheCheckTask action = new CacheCheckTask(presenter, effect, position, state);
                            bolts.Task.callInBackground(new RunnableCallable(presenter, action));
                        }
                    }
                }
            }
        });
    }

    /**
     * Both views are hidden first, so each call fully replaces what an earlier state showed. For
     * example, state 2 leaves only the progress bar visible, states 0, -1 and -2 leave only the
     * download icon visible, and state 4 or any other value leaves both hidden.
     */
    public void updateStatusViews(ImageView downloadImage, ProgressBar progressBar, SSZTransitionEffectEntity effect) {
        downloadImage.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        final int state = effect.getState();
        FeatureToggle2.i(TAG, "effect status = " + state);
        switch (state) {
            // no download
            case 0:
            case -1:
            case -2:
                downloadImage.setVisibility(View.VISIBLE);
                break;

            case 2:
                progressBar.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * The result is applied only when success is true, obj is a File, both the view and the
     * adapter are still reachable, and the view's tag is still this download's url. Otherwise it
     * is dropped without notice.
     */
    public static class GifDownloadCallbackImpl implements GifDownloadCallback {
        /**
         * Both references are weak, so a pending download does not keep the row view or the
         * adapter from being collected. Once collected, get returns null and the result is
         * dropped.
         */
        public WeakReference<SSZGifImageView> gifViewRef;
        public WeakReference<TransitionEffectsAdapter> adapterRef;
        /**
         * Compared with the view's tag when the download finishes. Each bind resets that tag to
         * its own url, or to null for a cached gif.
         */
        public final String url;

        public GifDownloadCallbackImpl(SSZGifImageView gifImageView, TransitionEffectsAdapter adapter, String url) {
            this.gifViewRef = new WeakReference<>(gifImageView);
            this.adapterRef = new WeakReference<>(adapter);
            this.url = url;
        }

        @Override
        public void onLoaded(boolean success, Object obj) {
            FeatureToggle2.i(TAG, " Gif Download success = " + success);
            FeatureToggle2.i(TAG, " obj instanceof File = " + (obj instanceof File));
            if (success && obj instanceof File) {
                SSZGifImageView gifImageView = gifViewRef.get();
                TransitionEffectsAdapter adapter = adapterRef.get();
                if (gifImageView != null && adapter != null && url != null && url.equals(gifImageView.getTag())) {
                    File file = (File) obj;
                    gifImageView.setVisibility(View.VISIBLE);
                    gifImageView.setGifPath(file.getPath());
                }
            }
        }
    }

    /**
     * Declares no methods. The click handler only checks the listener for null and then casts it
     * to reach the presenter, session id and source.
     */
    public interface OnEffectSelectListener {
    }

    /**
     * Looks up the row's child views once at creation, so each bind reuses them.
     */
    public class EffectViewHolder extends RecyclerView.ViewHolder {
        public SSZGifImageView gifView;
        public ImageView downloadImage;
        public ProgressBar progressBar;
        public TextView nameText;

        public EffectViewHolder(View itemView) {
            super(itemView);
            ConstraintLayout rootView = itemView.findViewById(R.id.cl_content);
            downloadImage = itemView.findViewById(R.id.image_download);
            progressBar = itemView.findViewById(R.id.pb);
            nameText = itemView.findViewById(R.id.text_name);
            gifView = itemView.findViewById(R.id.gif_view);
        }
    }
}
