/*
 * Drives a RecyclerView of template slots, each an SSZMediaTemplateEntity held in the inherited
 * items list. A slot counts as filled when its data is non-null with a non-empty path. Filled
 * slots use the source layout, which loads a 320×320 preview through MediaPicasso and has remove
 * and content click areas. Other slots use the replace layout, which shows only the rule duration
 * and a selection highlight. getItemViewType and getMediaCount share the same filled test, so the
 * view type and the count always agree. Taps go to separate listener classes that hold this
 * adapter and read its listener field, and clearMediaAt turns a filled slot back into an empty
 * one.
 */
package com.dalveren.sz.mediasdk.ui.view.bottombar;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.data.SSZMediaTemplateEntity;
import com.dalveren.sz.mediasdk.mediautils.loader.MediaPicasso;
import com.dalveren.sz.mediasdk.mediautils.utils.DurationUtils;
import com.dalveren.sz.mediasdk.ui.adapter.BaseListAdapter;
import com.dalveren.sz.mediasdk.ui.view.roundedimageview.RoundedImageView;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Picasso;

import java.util.Locale;

public class BottomBarAdapter extends BaseListAdapter<SSZMediaTemplateEntity> {

    /**
     * Used both for inflating item layouts and for getting the MediaPicasso instance.
     */
    public Context context;

    /**
     * Both click listeners cast this to TemplateBottomBarView, so it must be one when set; while
     * it is null, taps on items do nothing.
     */
    public BottomBarListener listener;

    /**
     * Index of the highlighted empty slot, starting at 0; only replace-type rows compare against
     * it, so a filled slot at this index shows no highlight.
     */
    public int selectedPosition = 0;

    public BottomBarAdapter(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Uses the same filled test as getItemViewType; with three slots of which one has a path, it
     * returns 1.
     */
    public int getMediaCount(){
        int mediaCount = 0;
        for(SSZMediaTemplateEntity entity : items){
            if(entity.getData() != null) {
                if(!TextUtils.isEmpty(entity.getData().getPath())) {
                    mediaCount += 1;
                }
            }
        }
        return mediaCount;
    }

    /**
     * -1 means no selection and is ignored; any other index must be in range with non-null data,
     * or get or getData throws. Clearing the path makes getItemViewType return 0 for the slot, and
     * the highlight moves onto it before the whole list rebinds.
     */
    public void clearMediaAt(final int position){
        if(position == -1) return;
        items.get(position).setAdapterType(0);
        items.get(position).getData().setPath("");
        selectedPosition = position;
        notifyDataSetChanged();
    }

    /**
     * 1 picks the source layout and 0 the replace layout in onCreateViewHolder; null data and an
     * empty path both give 0.
     */
    @Override
    public int getItemViewType(int position) {
        SSZMediaTemplateEntity entity = items.get(position);
        if(entity.getData() != null) {
            if(!TextUtils.isEmpty(entity.getData().getPath())) {
                return 1;
            }
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SSZMediaTemplateEntity entity = items.get(position);
        // Empty slot: the text is the value from DurationUtils.toSeconds followed by s, so a
        // result of 15 shows 15s.
        if(holder instanceof ReplaceViewHolder){
            ((ReplaceViewHolder)holder).durationText.setText(String.format(Locale.getDefault(), "%1$s%2$s", String.valueOf(DurationUtils.toSeconds(entity.getRule().getDuration())), "s"));

            // Both TemplateClickListener and clearMediaAt call notifyDataSetChanged after changing
            // selectedPosition, so every visible row rebinds and the old highlight clears.
            boolean selected = position == selectedPosition;
            ((ReplaceViewHolder) holder).contentLayout.setSelected(selected);
            ((ReplaceViewHolder)holder).contentLayout.setOnClickListener(new TemplateClickListener(this, position, entity));
        }

        // Filled slot: getData is non-null here because view type 1 requires it.
        if(holder instanceof SourceViewHolder){
            RoundedImageView previewImage = ((SourceViewHolder)holder).previewImage;
            entity.getData().getPath();
            // The picture type picks the loader. Values starting with image are loaded as a file
            // URI; any other value is requested as video: plus the path.
            if (entity.getData().getPictureType().startsWith("image")) {
                // Only the image branch is wrapped, so an exception thrown while building this
                // request is swallowed before into runs and the view keeps its previous content;
                // the video branch lets exceptions propagate.
                try {
                    Picasso picasso = MediaPicasso.getPicasso(context);
                    String imagePath = entity.getData().getPath();
                    RequestCreator request = picasso.load(!imagePath.startsWith("file://") ? "file://" + imagePath : imagePath);
                    // Decodes to at most 320×320 cropped to fill. RGB_565 uses 2 bytes per pixel
                    // instead of ARGB_8888's 4, and onlyScaleDown stops smaller images from being
                    // enlarged. The shared tag lets Picasso pause or cancel all of these preview
                    // requests together.
                    request.resize(320, 320);
                    request.centerCrop();
                    request.error(R.drawable.media_sdk_image_placeholder);
                    request.tag("media_sdk_photo_tag");
                    request.config(Bitmap.Config.RGB_565);
                    request.onlyScaleDown();
                    request.into(previewImage, null);
                } catch (Exception e) {
                    // preview load failures are ignored
                }
            } else {
                // Uses the same size, crop, placeholder, tag and pixel format as the image branch,
                // so both kinds of preview look alike.
                RequestCreator request = MediaPicasso.getPicasso(context).load("video:" + entity.getData().getPath());
                request.resize(320, 320);
                request.centerCrop();
                request.error(R.drawable.media_sdk_image_placeholder);
                request.tag("media_sdk_photo_tag");
                request.config(Bitmap.Config.RGB_565);
                request.onlyScaleDown();
                request.into(previewImage, null);
            }
            ((SourceViewHolder)holder).durationText.setText(String.format(Locale.getDefault(), "%1$s%2$s", String.valueOf(DurationUtils.toSeconds(entity.getRule().getDuration())), "s"));
            ((SourceViewHolder)holder).removeLayout.setOnClickListener(new TemplateItemClickListener(this, position, entity));
            ((SourceViewHolder)holder).contentLayout.setOnClickListener(new ContentClickListener(this, position, entity));
        }
    }

    /**
     * Inflates against the parent without attaching, as RecyclerView requires; type 0 gets the
     * replace layout and type 1 the source layout, matching getItemViewType.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if(viewType == 0) {
            View view = inflater.inflate(R.layout.media_sdk_item_template_bottom_replace, parent, false);
            return new ReplaceViewHolder(view);
        }else if(viewType == 1){
            View view = inflater.inflate(R.layout.media_sdk_item_template_bottom_source, parent, false);
            return new SourceViewHolder(view);
        }
        return null;
    }

    /**
     * Holds the duration label and the tappable container of an empty slot.
     */
    public class ReplaceViewHolder extends RecyclerView.ViewHolder {

        public TextView durationText;
        public RelativeLayout contentLayout;

        public ReplaceViewHolder(@NonNull View itemView) {
            super(itemView);

            durationText = itemView.findViewById(R.id.tv_template_time);
            contentLayout = itemView.findViewById(R.id.rl_content);
        }
    }

    /**
     * Holds the preview image, duration label, remove area and content container of a filled slot.
     */
    public class SourceViewHolder extends RecyclerView.ViewHolder {

        public RoundedImageView previewImage;
        public TextView durationText;
        public RelativeLayout removeLayout;
        public ConstraintLayout contentLayout;

        public SourceViewHolder(@NonNull View itemView) {
            super(itemView);
            previewImage = itemView.findViewById(R.id.iv_media_preview);
            durationText = itemView.findViewById(R.id.tv_duration);
            removeLayout = itemView.findViewById(R.id.lyt_remove);
            contentLayout = itemView.findViewById(R.id.cl_content);
        }
    }

    /**
     * Has no methods; the click listeners cast the instance to TemplateBottomBarView to reach its
     * gallery manager and its selection method.
     */
    public interface BottomBarListener{

    }
}
