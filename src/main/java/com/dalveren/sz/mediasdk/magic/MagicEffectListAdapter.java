/*
 * Binds magic effects into RecyclerView rows and turns row clicks into selection, deselection and
 * download requests. onBindViewHolder shows each row's download state, loads its thumbnail with an
 * ImageLoadCallback, marks the row at selectedPosition and wires its click. performClick then
 * routes the click through the owning MagicEffectListFragment, its selection update handler and
 * its MagicEffectHelper. An automatic click is requested by storing autoClickPosition and
 * rebinding, so the click fires when that row is next bound. Callbacks such as ImageLoadCallback
 * read and write these public fields directly.
 */
package com.dalveren.sz.mediasdk.magic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.es.R;
import com.dalveren.sz.logupprepare.LogUploadHelper;
import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.loader.MediaPicasso;
import com.dalveren.sz.mediasdk.mediautils.utils.network.NetworkUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.view.MediaViewUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils;
import com.dalveren.sz.mediasdk.ui.adapter.BaseListAdapter;
import com.dalveren.sz.mediasdk.ui.view.roundedimageview.RoundedImageView;
import com.dalveren.sz.mediasdk.util.track.TrackEventListener;
import com.dalveren.sz.mediasdk.util.track.TrackEventSender;

import java.util.HashSet;

public class MagicEffectListAdapter extends BaseListAdapter<SSZMediaMagicEffectEntity> {
    /**
     * Expected to be the MagicEffectListFragment, since click handling and tracking cast it to
     * that class. While it is null, a click on an unselected row does nothing.
     */
    public MagicSelectionListener magicSelectionListener;

    public interface MagicSelectionListener {
    }

    /**
     * Integer.MIN_VALUE never matches a row index, so no row shows as selected until a real
     * position is stored.
     */
    public int selectedPosition = Integer.MIN_VALUE;
    /**
     * Holds the position of the last click that asked to select an effect. It is reset to
     * Integer.MIN_VALUE when a click deselects.
     */
    public int clickedPosition = Integer.MIN_VALUE;
    public boolean clickHandled = true;
    public String tabId = "";
    public int mediaType = -1;
    public int clickMode;
    public int pageIndex = 0;
    public int initialPosition = Integer.MIN_VALUE;
    /**
     * -1 means no automatic click is pending. Any row index makes the next bind of that row click
     * it once.
     */
    public int autoClickPosition = -1;
    /** The selection before a clicked effect started downloading; restored if it must not switch. */
    public int lastSelectedPosition = Integer.MIN_VALUE;
    /** Whether a clicked effect becomes selected when its download ends; cleared when the panel hides. */
    public boolean autoSelectOnDownload = true;
    public MagicEffectHelper helper;
    public final TrackEventListener tracker = TrackEventSender.tracker;
    /**
     * Positions whose thumbnail fade has already run. ImageLoadCallback adds to this set.
     */
    public HashSet<Integer> animatedPositions = new HashSet<>();

    public MagicEffectListAdapter(Context context) {
        super(context);
    }

    /**
     * Returns null instead of throwing when the list is missing or the position is past its end.
     */
    public SSZMediaMagicEffectEntity getItem(int position) {
        return (items != null && position < items.size()) ? items.get(position) : null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without a parent view, which is what the suppressed lint warning is
        // about.
        @SuppressLint("InflateParams") View rowView = inflater.inflate(R.layout.media_sdk_item_magic_effect, null, false);
        return new EffectViewHolder(rowView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final EffectViewHolder effectHolder = (EffectViewHolder) holder;
        final int p = position;
        final SSZMediaMagicEffectEntity entity = items.get(p);

        // Both indicators are hidden first because holders are recycled; otherwise a row could
        // keep the icon or spinner of the effect it showed before.
        effectHolder.downloadIcon.setVisibility(View.INVISIBLE);
        effectHolder.progressBar.setVisibility(View.INVISIBLE);

        int downloadState = entity.getState();
        // States -2, -1 and 0, which the click path treats as not downloaded, cancelled or failed,
        // show the download icon. State 2 shows the progress bar. Any other state, such as
        // completed state 4, shows neither.
        if (downloadState == -2 || downloadState == -1 || downloadState == 0) {
            effectHolder.downloadIcon.setVisibility(View.VISIBLE);
        } else if (downloadState == 2) {
            effectHolder.progressBar.setVisibility(View.VISIBLE);
        }

        final int magicMode = entity.getMagicMode();
        // In magic mode 1 the icon can be forced back on. When the helper exists, does not need a
        // download, and the stored download state is not 1, any row not in state 2 shows the icon,
        // even a completed one.
        if (magicMode == 1) {
            boolean needDownload = helper == null || helper.needDownload
                    || LogUploadHelper.getDownloadState(MediaSDKSupportLibrary.get().getApplicationContext()) == 1;
            if (!needDownload && downloadState != 2) {
                effectHolder.progressBar.setVisibility(View.GONE);
                effectHolder.downloadIcon.setVisibility(View.VISIBLE);
            }
        }

        RoundedImageView currView = effectHolder.effectImage;
        try {
            // Thumbnails are square at one fifth of the screen width, so a 1080-pixel-wide screen
            // requests 216 x 216 bitmaps, center-cropped.
            int width = FeatureToggle2.getScreenWidth(context) / 5;
            com.squareup.picasso.RequestCreator request = MediaPicasso.getPicasso(context).load(entity.getImageUrl());
            request.resize(width, width);
            request.centerCrop();
            request.error(R.drawable.media_sdk_magic_placeholder);
            request.placeholder(R.drawable.media_sdk_magic_placeholder);
            // The shared tag lets Picasso pause, resume or cancel all these requests as a group.
            request.tag("media_sdk_photo_tag");
            // Picasso's own fade is off because ImageLoadCallback runs a separate alpha fade on
            // first load.
            request.noFade();
            // RGB_565 has no alpha channel and uses two bytes per pixel, half the memory of
            // ARGB_8888.
            request.config(Bitmap.Config.RGB_565);
            request.into(currView, new ImageLoadCallback(this, p, currView));
        } catch (Exception e) {
            FeatureToggle2.logInfo("MagicEffectListAdapter", e.getMessage());
        }

        effectHolder.nameText.setText(entity.getName());

        effectHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A manual click clears the recommendation flag, which the automatic click path
                // sets to true.
                entity.setFromMagicRecommendation(false);
                performClick(MagicEffectListAdapter.this, holder, p, entity);

                // Tracking runs after performClick. Mode 0 maps media type 1 to photo and
                // single_capture, type 2 to video and mixed_interaction, and anything else to
                // empty strings. It also sends the current tab index, or 0 without a tab listener.
                if (clickMode == 0) {
                    tracker.reportMagicEffectClick(tabId, mediaType == 1 ? "photo" : mediaType == 2 ? "video" : "",
                            mediaType == 1 ? "single_capture" : mediaType == 2 ? "mixed_interaction" : "",
                            entity.getUuid(), entity.getTabName(), entity.getLocation(), entity.hasDownloaded(),
                            magicSelectionListener == null ? 0 : ((MagicEffectListFragment) magicSelectionListener).magicTabListener != null ? ((MagicEffectSelectView.MagicTabHandler) ((MagicEffectListFragment) magicSelectionListener).magicTabListener).getCurrentTabIndex() : 0);
                } else if (clickMode == 1) {
                    // Mode 1 reports the row position, whether the effect is in state 4, the row's
                    // selected flag and the page index.
                    tracker.reportMagicClickEvent(tabId, entity.getUuid(), p, entity.getTabName(), entity.getState() == 4,
                            effectHolder.itemView.isSelected(), pageIndex);
                }
            }
        });

        FeatureToggle2.logInfo("MagicEffectListAdapter", "Magic mCurrentSelectMagicEffect: " + selectedPosition);
        // Both branches are needed on recycled views. The selected flag is also what performClick
        // reads to choose between select and deselect.
        if (p == selectedPosition) {
            FeatureToggle2.logInfo("MagicEffectListAdapter", "Magic position selected: " + p);
            effectHolder.itemView.setSelected(true);
        } else {
            FeatureToggle2.logInfo("MagicEffectListAdapter", "Magic position deselected: " + p);
            effectHolder.itemView.setSelected(false);
        }

        if (p == autoClickPosition) {
            // Clearing the position before posting makes the automatic click fire once, even if
            // the row is bound again. Posting runs it after this bind returns.
            autoClickPosition = -1;
            effectHolder.itemView.post(new Runnable() {
                @Override
                public void run() {
                    entity.setFromMagicRecommendation(true);
                    performClick(MagicEffectListAdapter.this, holder, p, entity);
                }
            });
        }
    }

    /**
     * Shared by the row click and the posted automatic click. A row already selected is toggled
     * off. Otherwise, if a selection listener is set, the click is recorded, the handler is
     * notified, and the effect is applied or downloaded depending on its state.
     */
    public static void performClick(MagicEffectListAdapter adapter, RecyclerView.ViewHolder holder, int p, SSZMediaMagicEffectEntity entity) {
        adapter.clickHandled = true;
        FeatureToggle2.logInfo("MagicEffectListAdapter", "Magic performClickMagicItem: position = " + p);
        if (holder.itemView.isSelected()) {
            // On the deselect path the handler gets start, update and deselect in that order;
            // nothing is downloaded or applied.
            adapter.clickedPosition = Integer.MIN_VALUE;
            if (adapter.magicSelectionListener != null) {
                MagicEffectListFragment fragment = (MagicEffectListFragment) adapter.magicSelectionListener;
                FeatureToggle2.logInfo("MagicEffectListFragment", "onMagicEffectDeselected: mMagicSelectionUpdateListener != null? "
                        + (fragment.magicSelectionUpdateListener != null));
                MagicEffectSelectView.MagicSelectionUpdateListener updateListener = fragment.magicSelectionUpdateListener;
                if (updateListener != null) {
                    ((MagicEffectSelectView.MagicSelectionUpdateHandler) updateListener).onSelectionStart();
                    ((MagicEffectSelectView.MagicSelectionUpdateHandler) fragment.magicSelectionUpdateListener).onSelectionUpdate();
                    ((MagicEffectSelectView.MagicSelectionUpdateHandler) fragment.magicSelectionUpdateListener).onMagicDeselect(entity);
                }
            }
        } else {
            if (adapter.magicSelectionListener != null) {
                adapter.clickedPosition = p;
                // A new click expects its effect to become selected once it is ready.
                adapter.autoSelectOnDownload = true;
                MagicEffectListFragment fragment = (MagicEffectListFragment) adapter.magicSelectionListener;
                FeatureToggle2.logInfo("MagicEffectListFragment", "onMagicEffectSelect: position = " + p);
                MagicEffectSelectView.MagicSelectionUpdateListener updateListener = fragment.magicSelectionUpdateListener;
                if (updateListener != null) {
                    ((MagicEffectSelectView.MagicSelectionUpdateHandler) updateListener).onSelectionStart();
                    ((MagicEffectSelectView.MagicSelectionUpdateHandler) fragment.magicSelectionUpdateListener).onSelectionUpdate();
                    MagicEffectSelectView.MagicSelectionUpdateHandler handler =
                            (MagicEffectSelectView.MagicSelectionUpdateHandler) fragment.magicSelectionUpdateListener;
                    FeatureToggle2.logInfo("MagicEffectSelectView", "onMagicClick: entity != null? " + (entity != null));
                    handler.onMagicClick(entity);
                }
                // Every clicked entity must have a non-null media magic model here. Only a
                // non-empty music id triggers the music callback.
                if (fragment.magicSelectionUpdateListener != null
                        && !FeatureToggle2.isEmpty(entity.getMediaMagicModel().getMusicId())) {
                    MagicEffectSelectView.MagicSelectionUpdateHandler handler =
                            (MagicEffectSelectView.MagicSelectionUpdateHandler) fragment.magicSelectionUpdateListener;
                    FeatureToggle2.logInfo("MagicEffectSelectView", "magicWithMusic: magicEntity != null? true");
                    handler.onMagicWithMusic(entity);
                }
                // State 4 applies the effect at once and then reports it ready. States 0, -2 and
                // -1 go to the download path. Any other state, such as 2, gets only the
                // notifications above.
                if (entity.getState() == 4) {
                    FeatureToggle2.logInfo("MagicEffectListFragment", "onMagicEffectSelect: entity.state =  DOWNLOAD_STATE_COMPLETED ");
                    fragment.magicHelper.handleMagicClick(entity, p);
                    if (fragment.magicSelectionUpdateListener != null) {
                        ((MagicEffectSelectView.MagicSelectionUpdateHandler) fragment.magicSelectionUpdateListener).onMagicReady();
                    }
                } else if (entity.getState() == 0 || entity.getState() == -2 || entity.getState() == -1) {
                    FeatureToggle2.logInfo("MagicEffectListFragment", "onMagicEffectSelect: entity.state = not download || camcel || error  ");
                    // When offline, the click only shows a toast and handleMagicClick is not
                    // called, so clickedPosition stays set but no download starts.
                    if (!NetworkUtils.isNetworkAvailable()) {
                        ToastUtils.showToast(fragment.getContext(), R.string.media_sdk_toast_network_error);
                    } else {
                        SharedPreferences sharedPreferences = fragment.getContext()
                                .getSharedPreferences("FLAG_PERSISTENCE_STORAGE", Context.MODE_PRIVATE);
                        // Without Wi-Fi, warn about data usage only once per job
                        if (!NetworkUtils.isWifi()
                                && !sharedPreferences.getBoolean("dataUsageToast" + MediaViewUtils.formatKey(fragment.jobId), false)) {
                            sharedPreferences.edit()
                                    .putBoolean("dataUsageToast" + MediaViewUtils.formatKey(fragment.jobId), true)
                                    .apply();
                            ToastUtils.showToastInActivity(fragment.getActivity(), R.string.media_sdk_toast_nowifi);
                        }
                        FeatureToggle2.logInfo("MagicEffectListFragment", "Magic onMagicEffectSelect(handleMagicClick) at: " + p);
                        fragment.magicHelper.handleMagicClick(entity, p);
                    }
                }
            }
        }
    }

    /**
     * Stores the target and rebinds every row, so onBindViewHolder fires the click when that
     * position is next bound. A position not currently bound waits until it is.
     */
    public void autoClickSpecificPosition(int position) {
        FeatureToggle2.logInfo("MagicEffectListAdapter", "autoClickSpecificPosition: position = " + position);
        autoClickPosition = position;
        notifyDataSetChanged();
    }

    public static class EffectViewHolder extends RecyclerView.ViewHolder{
        public ImageView downloadIcon;
        public RoundedImageView effectImage;
        public ProgressBar progressBar;
        public TextView nameText;

        public EffectViewHolder(View view) {
            super(view);
            ConstraintLayout constraintLayout = view.findViewById(R.id.cl_content);
            this.downloadIcon = view.findViewById(R.id.image_download);
            this.effectImage = view.findViewById(R.id.image_effect);
            this.progressBar = view.findViewById(R.id.pb);
            this.nameText = view.findViewById(R.id.text_name);
        }
    }
}
