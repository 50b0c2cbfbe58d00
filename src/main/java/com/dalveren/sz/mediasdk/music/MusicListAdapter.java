/*
 * RecyclerView adapter for a music list with two kinds of rows. A protocol row only receives the
 * job id; a track row shows title, artist, duration, play state and a cover loaded through
 * Picasso. Binding attaches three click listeners per track row, and they call back into this
 * adapter's listener and executor. Background track work from prefetching and clicks goes to one
 * single-thread executor, so those tasks run one at a time in the order queued. The list is filled
 * through setData or addData, which only change musicList.
 */
package com.dalveren.sz.mediasdk.music;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.bgm.MusicHelper;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.loader.MediaPicasso;
import com.dalveren.sz.mediasdk.mediautils.utils.DurationUtils;
import com.dalveren.sz.mediasdk.ui.view.roundedimageview.RoundedImageView;
import com.dalveren.sz.mediasdk.util.track.TrackEventListener;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class MusicListAdapter extends RecyclerView.Adapter {

    /**
     * Backing list read by every binding; the positions passed to callbacks index into it.
     */
    public ArrayList<MusicInfo> musicList = new ArrayList<>();
    /**
     * A single worker thread, so queued MusicTrackTask and MusicSelectTask jobs never overlap and
     * run in submission order.
     */
    public Executor executor = Executors.newSingleThreadExecutor();
    public MusicItemListener listener;
    public TrackEventListener trackRecorder;

    /**
     * A track whose length in ms is at most this value hides its trimmer icon.
     */
    public long minDurationMs;
    public MusicHelper bgmManager;
    public int pageType;
    /**
     * Passed to the protocol row's view each time that row is bound.
     */
    public String jobId;

    /**
     * Callbacks from a row to the owning screen. The trimmer listener calls onTrimmerClicked with
     * the row's MusicInfo and position.
     */
    public interface MusicItemListener {

        void onItemPlayChanged(boolean isPlay, MusicInfo info, int position);

        void onItemAction(MusicInfo info, int position);

        void onTrimmerClicked(MusicInfo info, int position);
    }

    /** Told when a row's track changes state (downloading, analysing, ready). */
    public interface ItemStateListener {
        void onItemStateChanged(MusicInfo info, int position);
    }

    public MusicListAdapter(TrackEventListener trackRecorder, MusicHelper bgmManager, int pageType) {
        this.trackRecorder = trackRecorder;
        this.bgmManager = bgmManager;
        this.pageType = pageType;
    }

    /**
     * Queues track prefetch work for the rows on screen. The work is posted to the RecyclerView,
     * so it runs after pending layout, when the visible range is known.
     */
    public void prefetchVisibleItems(RecyclerView recyclerView) {
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    int first = linearLayoutManager.findFirstVisibleItemPosition();
                    int last = linearLayoutManager.findLastVisibleItemPosition();

                    List<MusicInfo> items = musicList;
                    // With no visible item, the first position is RecyclerView.NO_POSITION (-1),
                    // so the i >= 0 check ends the loop at once. The size check guards against a
                    // visible range wider than the list.
                    for (int i = first; i >= 0 && i <= last && i < items.size(); i++) {
                        prefetchTrackInfoItem(items.get(i), i);
                    }
                }
            }
        });
    }

    private void prefetchTrackInfoItem(final MusicInfo item, int position) {
        // Protocol rows have no track, so they get no task.
        if (!item.isProtocol) {
            executor.execute(new MusicTrackTask(this, item, position));
        }
    }

    @Override
    public int getItemCount() {
        return musicList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 marks the protocol row and 0 a track row, matching the cases in
        // onCreateViewHolder.
        return musicList.get(position).isProtocol ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        MusicViewHolder viewHolder = (MusicViewHolder) holder;
        MusicInfo info = musicList.get(position);
        // The row position is kept as the track's rank, which is reported later when the track is
        // used.
        info.rank = position;
        // Protocol rows are built by the second holder constructor, whose track views are null, so
        // binding must stop here.
        if (info.isProtocol) {
            viewHolder.protocolView.setJobId(jobId);
            return;
        }
        viewHolder.useButton.setText(AppTools.getString(R.string.media_sdk_btn_usemusic));

        viewHolder.title.setText(info.getMusicTitle());
        viewHolder.artist.setText(info.authorName);

        viewHolder.duration.setText(getMusicDuration(info.duration));
        // A playing row scrolls its title as an endless marquee; other rows cut the title with an
        // ellipsis.
        if (info.isPlaying) {
            viewHolder.playIcon.setImageResource(R.drawable.media_sdk_ic_music_play);

            viewHolder.title.setHorizontalFadingEdgeEnabled(true);
            viewHolder.title.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            viewHolder.title.setMarqueeRepeatLimit(-1);
        } else {
            viewHolder.playIcon.setImageResource(R.drawable.media_sdk_ic_music_pause);
            viewHolder.title.setHorizontalFadingEdgeEnabled(false);
            viewHolder.title.setEllipsize(TextUtils.TruncateAt.END);
        }
        // The spinner replaces the play icon while the track is loading, except in state 4.
        if (info.loading && info.state != 4) {
            viewHolder.loadingBar.setVisibility(View.VISIBLE);
            viewHolder.playIcon.setVisibility(View.GONE);
        } else {
            viewHolder.loadingBar.setVisibility(View.GONE);
            viewHolder.playIcon.setVisibility(View.VISIBLE);
        }
        // Duration is in seconds. For example, with minDurationMs 30000, a 30 s track gives 30000
        // and hides the trimmer, while a 31 s track shows it.
        if ((info.duration * 1000) <= minDurationMs) {
            viewHolder.trimmerIcon.setVisibility(View.GONE);
        } else {
            viewHolder.trimmerIcon.setVisibility(View.VISIBLE);
        }
        // Covers are decoded at 58 dp square to match the row.
        int coverSize = FeatureToggle2.dp2px(viewHolder.cover.getContext(), 58);
        Picasso picasso = MediaPicasso.getPicasso(viewHolder.cover.getContext());
        RequestCreator requestCreator = null;
        // Local tracks show the signer instead of the author. Their cover loads from an audioimg
        // URI built from the file path, song id and album id.
        if (info.isLocalMusic) {
            viewHolder.artist.setText(info.signer);
            requestCreator = picasso.load(Uri.parse("audioimg:"
                    + info.musicPath
                    + "?songid=" + info.songid
                    + "&albumid=" + info.albumId));
        } else {
            if (!TextUtils.isEmpty(info.cover)) {
                requestCreator = picasso.load(info.cover);
            } else {
                // With no cover URL, any load still pending for this recycled view is cancelled,
                // so it cannot replace the default image later.
                picasso.cancelRequest(viewHolder.cover);
                viewHolder.cover.setImageResource(R.drawable.media_sdk_ic_music_default);
            }
        }

        if (requestCreator != null) {
            requestCreator.resize(coverSize, coverSize);
            requestCreator.centerCrop();
            requestCreator.error(R.drawable.media_sdk_ic_music_default);
            requestCreator.placeholder(R.drawable.media_sdk_ic_music_default);
            // The tag groups these requests so Picasso can pause, resume or cancel them together.
            requestCreator.tag("media_sdk_photo_tag");
            // RGB_565 stores two bytes per pixel instead of four and has no alpha channel.
            requestCreator.config(Bitmap.Config.RGB_565);
            // Picasso's own fade is off because CoverFadeInCallback animates the alpha itself.
            requestCreator.noFade();
            requestCreator.into(viewHolder.cover, new CoverFadeInCallback(this, info, viewHolder));
        }

        // New listeners are made on every bind, so each captures this row's current info and
        // position.
        viewHolder.useButton.setOnClickListener(new MusicItemClickListener(this, info, position));

        viewHolder.container.setOnClickListener(new MusicPlayClickListener(this, info, position));

        viewHolder.trimmerIcon.setOnClickListener(new MusicItemClickListener2(this, info, position));
    }

    // Formats a duration given in seconds; a minute or less is built by hand as "0m:ss".
    private String getMusicDuration(int dur) {
        int durationMs = dur * 1000;
        // Anything over a minute uses the shared formatter; if formatting throws, the row shows
        // 0:00.
        if (durationMs > 60000) {
            try {
                return DurationUtils.durationFormat.format(Long.valueOf(durationMs));
            } catch (Exception e) {
                e.printStackTrace();
                return "0:00";
            }
        }
        // At most one minute reaches this point, so minutes is 0 or 1: 45 s gives 00:45, 5 s gives
        // 00:05 and exactly 60 s gives 01:00.
        long minutes = durationMs / 60000;
        long seconds = durationMs % 60000 / 1000;
        String prefix = "0" + minutes + ":";
        return (seconds < 10L ? prefix + "0" : prefix) + seconds;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        MusicViewHolder holder;
        // Any type other than 1 gets the track row layout.
        switch (viewType) {
            case 1:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.media_sdk_local_item_protocol, parent, false);
                holder = new MusicViewHolder(view, true);
                break;
            case 0:
            default:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.media_sdk_rv_music_item, parent, false);
                holder = new MusicViewHolder(view);
                break;
        }
        return holder;
    }

    /**
     * Holds the views of one row; which fields are set depends on the constructor used.
     */
    public static class MusicViewHolder extends RecyclerView.ViewHolder {
        public RoundedImageView cover;
        public TextView title;
        public TextView artist;
        public TextView duration;
        public ImageView trimmerIcon;
        public TextView useButton;
        public ImageView playIcon;
        public ProgressBar loadingBar;
        public ConstraintLayout container;
        public SSZMediaMusicProtocol protocolView;

        public MusicViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.iv_cover);
            title = itemView.findViewById(R.id.tv_music_name);
            artist = itemView.findViewById(R.id.tv_musician);
            duration = itemView.findViewById(R.id.tv_duration);
            trimmerIcon = itemView.findViewById(R.id.iv_trimmer);
            useButton = itemView.findViewById(R.id.tv_use);
            playIcon = itemView.findViewById(R.id.iv_play);
            loadingBar = itemView.findViewById(R.id.loading);
            container = itemView.findViewById(R.id.cl_container);
        }

        /**
         * Protocol row holder: only protocolView is looked up, and the track view fields stay
         * null.
         */
        public MusicViewHolder(View itemView, boolean isProtocol) {
            super(itemView);
            protocolView = itemView.findViewById(R.id.item_protocol);
        }
    }

    /**
     * Replaces the list contents. Neither this method nor addData notifies the RecyclerView.
     */
    public void setData(List<MusicInfo> musicList) {
        this.musicList.clear();
        if (!musicList.isEmpty()) {
            this.musicList.addAll(musicList);
        }
    }

    /**
     * Appends a page after the current rows, so positions already bound stay valid.
     */
    public void addData(List<MusicInfo> musicList) {
        if (!musicList.isEmpty()) {
            this.musicList.addAll(musicList);
        }
    }
}
