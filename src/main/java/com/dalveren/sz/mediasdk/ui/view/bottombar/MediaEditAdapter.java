/*
 * Binds a list of media items (images and videos) into preview cells, each with a thumbnail, a
 * duration label for videos, a selection border and a remove control. Tapping a thumbnail moves
 * the selection and forwards the click to the owning bar view's listener. Tapping remove adjusts
 * the selection, deletes the item from the bar view's list, reloads this adapter's items and sets
 * the hosting activity's result to the remaining paths. Both handlers reach the bar view by
 * casting callback to ItemSelectListener. selectedPosition and previousPosition are shared by
 * binding and the click handlers.
 */
package com.dalveren.sz.mediasdk.ui.view.bottombar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.databinding.MediaSdkLayoutMediaPreviewBinding;
import com.dalveren.sz.mediasdk.mediautils.loader.MediaPicasso;
import com.dalveren.sz.mediasdk.mediautils.utils.DurationUtils;
import com.dalveren.sz.mediasdk.ui.adapter.BaseListAdapter;
import com.dalveren.sz.mediasdk.ui.view.roundedimageview.RoundedImageView;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class MediaEditAdapter extends BaseListAdapter<MediaEditBottomBarEntity> {

    /**
     * Cast to ItemSelectListener in both click handlers to reach the owning
     * SelectMediaBottomBarView; while it is null, taps only move the selection and remove taps do
     * nothing.
     */
    public ItemEventCallback callback;

    /**
     * Index of the item whose border is shown; starts at 0, moves on taps and is shifted by the
     * remove handler so it keeps pointing at a valid item.
     */
    public int selectedPosition;

    /**
     * Selection before the last tap, kept so that cell can be rebound and lose its border.
     */
    public int previousPosition;

    /**
     * While false, binding never touches the border's visibility, so cells keep their inflated or
     * recycled state.
     */
    public boolean selectionEnabled = false;

    public MediaEditAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated unattached because RecyclerView attaches holder views itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.media_sdk_layout_media_preview, parent, false);
        // The layout root must be a FrameLayout, or this cast throws ClassCastException.
        FrameLayout rootLayout = (FrameLayout) view;
        // Tracks which required view is being looked up, for the error message
        int missingId = R.id.iv_media_preview;
        // Children are looked up in a fixed order, and missingId is advanced before each lookup,
        // so the exception names the first view that is absent.
        RoundedImageView previewImage = (RoundedImageView) view.findViewById(R.id.iv_media_preview);
        if (previewImage != null) {
            missingId = R.id.iv_remove;
            ImageView removeIcon = (ImageView) view.findViewById(R.id.iv_remove);
            if (removeIcon != null) {
                missingId = R.id.lyt_remove;
                RelativeLayout removeLayout = (RelativeLayout) view.findViewById(R.id.lyt_remove);
                if (removeLayout != null) {
                    missingId = R.id.preview_border;
                    View previewBorder = view.findViewById(R.id.preview_border);
                    if (previewBorder != null) {
                        missingId = R.id.tv_duration;
                        TextView durationText = (TextView) view.findViewById(R.id.tv_duration);
                        if (durationText != null) {
                            MediaSdkLayoutMediaPreviewBinding binding = new MediaSdkLayoutMediaPreviewBinding(
                                    rootLayout, rootLayout, previewImage, removeIcon, removeLayout,
                                    previewBorder, durationText);
                            return new EditViewHolder(binding);
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final EditViewHolder viewHolder = (EditViewHolder) holder;
        final MediaEditBottomBarEntity entity = items.get(position);
        String path = entity.getPath();
        RoundedImageView imageView = viewHolder.image;
        // Any type not starting with "image" takes the video path, so "image/png" loads as a
        // picture and "video/mp4" as a video.
        if (entity.getPictureType().startsWith("image")) {
            try {
                Picasso picasso = MediaPicasso.getPicasso(context);
                RequestCreator request = picasso.load(path.startsWith("file://") ? path : "file://" + path);
                // The thumbnail is cropped to a 320x320 square. onlyScaleDown keeps smaller
                // sources at their own size. RGB_565 uses 2 bytes per pixel instead of 4. The
                // shared tag lets PreviewScrollListener pause and resume these requests as a
                // group.
                request.resize(320, 320);
                request.centerCrop();
                request.error(R.drawable.media_sdk_image_placeholder);
                request.tag("media_sdk_photo_tag");
                request.config(Bitmap.Config.RGB_565);
                request.onlyScaleDown();
                request.into(imageView, null);
            } catch (Exception e) {
                // A thumbnail that fails to load is skipped
            }
        } else {
            // Videos load through a "video:" URI with the same thumbnail options; this branch has
            // no try/catch, so an exception thrown here leaves onBindViewHolder.
            RequestCreator request = MediaPicasso.getPicasso(context).load("video:" + path);
            request.resize(320, 320);
            request.centerCrop();
            request.error(R.drawable.media_sdk_image_placeholder);
            request.tag("media_sdk_photo_tag");
            request.config(Bitmap.Config.RGB_565);
            request.onlyScaleDown();
            request.into(imageView, null);
        }
        // The label is hidden for images. For videos it shows the duration as formatted by
        // DurationUtils from the item's length and its allowed minimum and maximum.
        if (entity.getPictureType().startsWith("image")) {
            viewHolder.durationText.setVisibility(View.GONE);
        } else {
            viewHolder.durationText.setVisibility(View.VISIBLE);
            String durationStr = DurationUtils
                    .formatDuration(entity.getDuration(), entity.getVideoMinDuration(),
                            entity.getVideoMaxDuration());
            viewHolder.durationText.setText(durationStr);
        }

        // Only the selected index gets a visible border; every other cell is set to GONE.
        if (selectionEnabled) {
            if (position == selectedPosition) {
                viewHolder.indicator.setVisibility(View.VISIBLE);
            } else {
                viewHolder.indicator.setVisibility(View.GONE);
            }
        }

        // position is captured at bind time, so the handlers below act on the index the cell had
        // when it was last bound.
        viewHolder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the already-selected item changes nothing here. Otherwise, with 2
                // selected and 4 tapped, previousPosition becomes 2, selectedPosition becomes 4,
                // and both cells rebind so the border moves.
                if (position != selectedPosition) {
                    previousPosition = selectedPosition;
                    selectedPosition = position;
                    notifyItemChanged(previousPosition);
                    notifyItemChanged(selectedPosition);
                }

                if (callback != null) {
                    // The callback must be an ItemSelectListener. The event goes to its bar
                    // view's callBack only when that is set.
                    SelectMediaBottomBarView.OnBottomEventListener bottomEventCallBack =
                            ((ItemSelectListener) callback).bottomBarView.eventCallback;
                    if (bottomEventCallBack != null) {
                        bottomEventCallBack.onMediaItemClick(position, entity);
                    }
                }

            }
        });

        viewHolder.image.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The long press is consumed without further handling
                return true;
            }
        });

        // Removal works on the bar view's mediaDatas and reads sizes from the adapter's items;
        // both are measured before anything is removed.
        viewHolder.removeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    SelectMediaBottomBarView bottomBarView = ((ItemSelectListener) callback).bottomBarView;
                    // Ignores a tap whose captured index no longer exists in the bar view's list.
                    if (position < bottomBarView.mediaDatas.size()) {
                        MediaEditBottomBarEntity removedEntity = bottomBarView.mediaDatas.get(position);
                        MediaEditAdapter editAdapter = bottomBarView.mediaAdapter;
                        // Worked cases with 5 items and 3 selected: removing 3 leaves the index at
                        // 3, so the next item takes its place. Removing the last item while it is
                        // selected moves the selection to the new last index, 3. Removing 0 gives
                        // 2, removing 1 gives 2, and removing 4 leaves 3. With 2 items, 0 selected
                        // and 1 removed, the selection is 0.
                        int selected = editAdapter.selectedPosition;
                        // Keep the selection on a valid item once this one is removed
                        if (position == selected) {
                            if (position == 0) {
                                editAdapter.selectedPosition = 0;
                            } else if (position == editAdapter.items.size() - 1) {
                                editAdapter.selectedPosition = editAdapter.items.size() - 2;
                            }
                        } else if (position == 0) {
                            selected--;
                            editAdapter.selectedPosition = selected;
                        } else if (editAdapter.items.size() == 2) {
                            editAdapter.selectedPosition = 0;
                        } else {
                            int current = editAdapter.selectedPosition;
                            if (position < current) {
                                current--;
                                editAdapter.selectedPosition = current;
                            }
                        }
                        // The selection is fixed before the entry is removed, because the branches
                        // above compare against the old size.
                        bottomBarView.mediaDatas.remove(position);
                        bottomBarView.mediaAdapter.setItems(bottomBarView.mediaDatas);
                        // The bar view's context must be an Activity, or this cast throws.
                        Activity activity = (Activity) bottomBarView.getContext();
                        int size = bottomBarView.mediaDatas.size();
                        // Remaining paths are collected in list order for the result intent.
                        ArrayList<String> remainedPaths = new ArrayList<>(size);
                        for (int index = 0; index < size; index++) {
                            remainedPaths.add(bottomBarView.mediaDatas.get(index).getPath());
                        }
                        Intent intent = new Intent();
                        intent.putStringArrayListExtra("remained_media_path_key", remainedPaths);
                        // Result code 0 is Activity.RESULT_CANCELED; the remaining paths go under
                        // "remained_media_path_key" and are updated on every removal.
                        activity.setResult(0, intent);
                        SelectMediaBottomBarView.OnBottomEventListener bottomEventCallBack = bottomBarView.eventCallback;
                        if (bottomEventCallBack != null) {
                            // The listener runs last, after the list, adapter and activity result
                            // are already updated, and gets the old index and the removed entity.
                            bottomEventCallBack.onRemoveMediaItem(position, removedEntity);
                        }
                    }
                }
            }
        });

    }

    /**
     * Keeps direct references to the binding's views, so binding does not repeat view lookups.
     */
    public static class EditViewHolder extends RecyclerView.ViewHolder {

        /**
         * Hides ViewHolder's own itemView field; both hold the same root view.
         */
        public View itemView;

        public RoundedImageView image;

        /**
         * Holds the preview_border view that marks the selected cell.
         */
        public View indicator;

        public TextView durationText;

        public RelativeLayout removeLayout;

        public EditViewHolder(MediaSdkLayoutMediaPreviewBinding binding) {
            super(binding.rootView);
            this.itemView = binding.rootView;
            this.image = binding.ivMediaPreview;
            this.indicator = binding.previewBorder;
            this.durationText = binding.tvDuration;
            this.removeLayout = binding.lytRemove;

        }
    }

    /**
     * Has no methods; implementations are cast to ItemSelectListener to reach the bar view.
     */
    public interface ItemEventCallback {
    }
}
