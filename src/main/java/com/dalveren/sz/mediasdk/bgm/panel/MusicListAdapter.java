/*
 * Binds a list of MusicInfo items into RecyclerView rows. Row 0 is an all-music entry with a fixed
 * icon, and every later row is a song with a title, a cover and a progress bar. The adapter keeps
 * a selected and a playing position, each paired with its previous value. Selection is recorded
 * when a song holder calls onMusicItemSelected on the callback field; the playing position is set
 * from outside through setPlayingPosition. Each bind reads both positions to set the progress bar
 * and the playing highlight, and loads the cover through Picasso, with CoverLoadCallback handling
 * the fade.
 */
package com.dalveren.sz.mediasdk.bgm.panel;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.loader.MediaPicasso;
import com.dalveren.sz.mediasdk.ui.adapter.BaseListAdapter;
import com.dalveren.sz.mediasdk.ui.view.roundedimageview.RoundedImageView;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Picasso;

public class MusicListAdapter extends BaseListAdapter<MusicInfo> {
    /**
     * The callback field forwards to this listener. It may be null, in which case events only
     * update the positions.
     */
    public ItemActionListener listener2;
    /**
     * Positions use -1 for none, which matches no row, so after a clear nothing is highlighted and
     * no progress bar is shown.
     */
    public int previousSelectedPosition = -1;
    public int selectedPosition = -1;
    public int playingPosition = -1;
    /**
     * Handed to each song holder on bind. It records the selection before forwarding, so listener2
     * already sees the new selectedPosition when it runs.
     */
    public final ItemActionListener callback = new ItemActionListener() {
        @Override
        public void onAllMusicSelected() {
            if (MusicListAdapter.this.listener2 != null) {
                MusicListAdapter.this.listener2.onAllMusicSelected();
            }
        }

        @Override
        public void onMusicItemSelected(MusicViewHolder viewHolder) {
            // Current shifts to previous first: selecting row 5 after row 2 leaves previous at 2
            // and selected at 5.
            MusicListAdapter.this.previousSelectedPosition = MusicListAdapter.this.selectedPosition;
            MusicListAdapter.this.selectedPosition = viewHolder.getAdapterPosition();

            if (MusicListAdapter.this.listener2 != null) {
                MusicListAdapter.this.listener2.onMusicItemSelected(viewHolder);
            }

        }
    };
    public int previousPlayingPosition = -1;

    public MusicListAdapter(Context context) {
        super(context);
    }

    /**
     * Resets both selection values to -1 without notifying the RecyclerView, so rows change only
     * when they are bound again.
     */
    public void clearSelectedPosition() {
        this.selectedPosition = -1;
        this.previousSelectedPosition = -1;
    }

    public void clearPlayingPosition() {
        this.playingPosition = -1;
        this.previousPlayingPosition = -1;
    }

    @Override
    public int getItemCount() {
        return this.items == null ? 0 : this.items.size();
    }

    public void setPlayingPosition(int playingPosition) {
        this.previousPlayingPosition = this.playingPosition;
        this.playingPosition = playingPosition;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 marks the first row as the all-music entry and type 1 every other row;
        // onCreateViewHolder builds the matching holder.
        return position == 0 ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        MusicInfo musicInfo = (MusicInfo)this.items.get(position);
        // The first bind stores the row position as rank when rank is -1; later binds keep that
        // rank even if the item moves.
        musicInfo.rank = musicInfo.rank == -1 ? position : musicInfo.rank;
        if (holder instanceof MusicViewHolder) {
            MusicViewHolder viewHolder = (MusicViewHolder)holder;
            viewHolder.actionListener = this.callback;
            // Copied before binding so both highlight checks below use the same values.
            int selectedPosition = this.selectedPosition;
            int playingPosition = this.playingPosition;
            viewHolder.musicInfo = musicInfo;
            viewHolder.titleText.setText(musicInfo.getMusicTitle());
            RoundedImageView coverImage = viewHolder.coverImage;
            RequestCreator requestCreator = null;
            Picasso picasso = MediaPicasso.getPicasso(coverImage.getContext());
            if (musicInfo.isLocalMusic) {
                // Local songs have their art requested by a URI with the audioimg scheme, carrying
                // the file path, song id and album id as query parts.
                String url = "audioimg:" + musicInfo.musicPath + "?songid=" + musicInfo.songid + "&albumid=" + musicInfo.albumId;
                requestCreator = picasso.load(Uri.parse(url));
            } else if (!TextUtils.isEmpty(musicInfo.cover)) {
                requestCreator = picasso.load(musicInfo.cover);
            } else {
                // With no cover source, any request still aimed at this recycled view is
                // cancelled, so an older load cannot replace the default icon later.
                picasso.cancelRequest(coverImage);
                coverImage.setImageResource(R.drawable.media_sdk_ic_music_default);
            }

            if (requestCreator != null) {
                // Decodes a square of 48 dp; centerCrop needs this resize. RGB_565 uses 2 bytes
                // per pixel instead of 4. noFade leaves the fade to CoverLoadCallback, and the tag
                // groups these requests so Picasso can pause or cancel them together.
                requestCreator.resize(FeatureToggle2.dp2px(coverImage.getContext(), 48), FeatureToggle2.dp2px(coverImage.getContext(), 48));
                requestCreator.centerCrop();
                requestCreator.error(R.drawable.media_sdk_ic_music_default);
                requestCreator.placeholder(R.drawable.media_sdk_ic_music_default);
                requestCreator.tag("media_sdk_photo_tag");
                requestCreator.config(Bitmap.Config.RGB_565);
                requestCreator.noFade();
                requestCreator.into(coverImage, new CoverLoadCallback(musicInfo, coverImage));
            }

            MusicInfo boundInfo = viewHolder.musicInfo;
            if (boundInfo == null) {
                viewHolder.progressBar.setVisibility(View.GONE);
            } else {
                // The progress bar is only shown on the selected item
                switch(boundInfo.state) {
                    // Visibility by item state: -2, -1, 0, 4 and 6 hide the bar but keep its
                    // space; 1, 2 and 5 show it only on the selected row and remove it elsewhere;
                    // 3, 7 and any other value leave the visibility unchanged.
                    case -2:
                    case -1:
                    case 0:
                        viewHolder.progressBar.setVisibility(View.INVISIBLE);
                        break;
                    case 1:
                    case 2:
                    case 5:
                        if (selectedPosition == viewHolder.getAdapterPosition()) {
                            viewHolder.progressBar.setVisibility(View.VISIBLE);
                        } else {
                            viewHolder.progressBar.setVisibility(View.GONE);
                        }
                        break;
                    case 3:
                    case 7:
                    default:
                        break;
                    case 4:
                    case 6:
                        viewHolder.progressBar.setVisibility(View.INVISIBLE);
                }
            }

            // Selected state on the image root and title marks the playing row; with
            // playingPosition at -1 no row matches.
            viewHolder.imageRoot.setSelected(viewHolder.getAdapterPosition() == playingPosition);
            viewHolder.titleText.setSelected(viewHolder.getAdapterPosition() == playingPosition);
        }

        if (holder instanceof AllMusicViewHolder) {
            AllMusicViewHolder viewHolder = (AllMusicViewHolder)holder;
            viewHolder.titleText.setText(musicInfo.getMusicTitle());
            viewHolder.coverImage.setImageResource(R.drawable.media_sdk_ic_all_music);
            // The all-music row gets a new click listener on each bind, while song rows set theirs
            // once in the holder constructor.
            viewHolder.contentLayout.setOnClickListener(new DismissClickListener(this));
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both types inflate the same row layout; they differ only in which views the holder keeps
        // and how clicks are wired.
        if (0 == viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.media_sdk_item_music_panel, parent, false);
            return new AllMusicViewHolder(view);
        } else if (1 == viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.media_sdk_item_music_panel, parent, false);
            return new MusicViewHolder(view);
        } else {
            return null;
        }
    }

    /**
     * Holder for row 0. It keeps only the container, the cover and the title.
     */
    public static class AllMusicViewHolder extends RecyclerView.ViewHolder {
        public RoundedImageView coverImage;
        public TextView titleText;
        public ConstraintLayout contentLayout;

        public AllMusicViewHolder(View itemView) {
            super(itemView);
            this.contentLayout = itemView.findViewById(R.id.cl_content);
            ConstraintLayout imageRoot = itemView.findViewById(R.id.cl_image_root);
            this.coverImage = itemView.findViewById(R.id.image_music);
            ProgressBar progressBar = itemView.findViewById(R.id.pb);
            this.titleText = itemView.findViewById(R.id.text_name);
        }
    }

    public interface ItemActionListener {
        void onMusicItemSelected(MusicViewHolder viewHolder);

        void onAllMusicSelected();
    }

    /**
     * Holder for song rows. musicInfo and actionListener are reassigned on every bind, since the
     * holder is reused across items.
     */
    public static class MusicViewHolder extends RecyclerView.ViewHolder {
        public MusicInfo musicInfo;
        public ItemActionListener actionListener;
        public ConstraintLayout contentLayout;
        public ConstraintLayout imageRoot;
        public RoundedImageView coverImage;
        public ProgressBar progressBar;
        public TextView titleText;

        public MusicViewHolder(View itemView) {
            super(itemView);
            this.contentLayout = itemView.findViewById(R.id.cl_content);
            this.imageRoot = itemView.findViewById(R.id.cl_image_root);
            this.coverImage = itemView.findViewById(R.id.image_music);
            this.progressBar = itemView.findViewById(R.id.pb);
            this.titleText = itemView.findViewById(R.id.text_name);
            this.contentLayout.setOnClickListener(new ActionClickListener(this));
        }
    }
}
