/*
 * Feeds a RecyclerView with one item per entry of frames, picking the layout from each entry's
 * type: normal thumbnails, an add thumbnail and edge spacers. Widths are fixed when a view holder
 * is created. Nine normal thumbnails share the screen width minus 31 dp on each side, the add
 * thumbnail uses addThumbWidth and edges use edgeWidth. Bitmaps arrive later through
 * updateFrameBitmap, which replaces one entry's bitmap and rebinds it.
 */
package com.dalveren.sz.mediasdk.trim;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.trim.data.VideoFrameData;

import java.util.ArrayList;
import java.util.List;

public class VideoThumbAdapter extends RecyclerView.Adapter {

    private static final int NORMAL_DIV = 9;

    /**
     * Callers fill the list, while the adapter only reads it and swaps bitmaps, so structural
     * changes need their own RecyclerView notify calls.
     */
    public final List<VideoFrameData> frames = new ArrayList<>();
    public final Context context;
    public final int edgeWidth;
    public final int thumbWidth;
    public final LayoutInflater inflater;
    /**
     * Read in AddViewHolder's constructor, so a later change affects only add holders created
     * afterwards.
     */
    public int addThumbWidth = 0;

    public VideoThumbAdapter(Context context, int edgeWidth) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // On a 1080 px screen at density 3, 31 dp is 93 px, so thumbWidth is 1080 - 186 = 894.
        // Each normal thumb is then 894 / 9 = 99 px after integer division.
        this.thumbWidth = FeatureToggle2.getScreenWidth(context) - 2 *FeatureToggle2.dp2px(context,31);
        this.edgeWidth = edgeWidth;
    }

    /**
     * position counts from the second list entry, so position 0 updates frames[1]. An out-of-range
     * index or any other exception is printed and ignored instead of crashing.
     */
    public void updateFrameBitmap(int position,Bitmap bitmap) {
        try {
            frames.get(position + 1).setBitmap(bitmap);
            notifyItemChanged(position + 1);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public int getItemViewType(final int position) {
        return frames.get(position).getType();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final VideoFrameData frame = frames.get(position);
        int type = frame.getType();
        // 1: normal thumb, 2: add thumb
        switch (type) {
            case 1:
                final ThumbViewHolder thumbHolder = (ThumbViewHolder) holder;
                thumbHolder.thumbView.setImageBitmap(frame.getBitmap());
                break;
            case 2:
                final AddViewHolder addViewHolder = (AddViewHolder) holder;
                addViewHolder.addThumbView.setImageBitmap(frame.getBitmap());
                break;
               // Type 3 edges carry no bitmap and, like unknown types, bind nothing.
               default:
                   break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int type) {
        return createHolder(parent, type);
    }

    @Override
    public int getItemCount() {
        return frames.size();
    }

    private RecyclerView.ViewHolder createHolder(final ViewGroup parent, final int type) {
        // 1: normal thumb, 2: add thumb, 3: edge
        switch (type) {
            case 1:
                return new ThumbViewHolder(inflater.inflate(R.layout.video_thumb_item_layout, parent, false));

            case 2:
                return new AddViewHolder(inflater.inflate(R.layout.video_thumb_add_layout, parent, false));

            case 3:
                return new EdgeViewHolder(inflater.inflate(R.layout.video_thumb_edge_layout, parent, false));
            // Unknown types fall back to a normal thumbnail holder.
            default:
                return new ThumbViewHolder(inflater.inflate(R.layout.video_thumb_item_layout, parent, false));
        }
    }

    /**
     * Inner rather than static so each holder can read the adapter's widths when it is created.
     */
    public final class ThumbViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbView;
        public ThumbViewHolder(final View view) {
            super(view);
            thumbView = view.findViewById(R.id.thumb);
            final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) thumbView.getLayoutParams();
            // Integer division by NORMAL_DIV, so nine normal thumbnails together span at most
            // thumbWidth.
            params.width = thumbWidth /NORMAL_DIV;
            thumbView.setLayoutParams(params);
        }
    }

    public final class AddViewHolder extends RecyclerView.ViewHolder {
        public ImageView addThumbView;

        public AddViewHolder(final View view) {
            super(view);
            addThumbView = view.findViewById(R.id.add_thumb);
            final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) addThumbView.getLayoutParams();
            params.width = addThumbWidth;
            addThumbView.setLayoutParams(params);
        }
    }

    public final class EdgeViewHolder extends RecyclerView.ViewHolder {
        public View edgeThumbView;

        public EdgeViewHolder(final View view) {
            super(view);
            edgeThumbView = view.findViewById(R.id.edge_thumb);
            final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) edgeThumbView.getLayoutParams();
            params.width = edgeWidth;
            edgeThumbView.setLayoutParams(params);
        }
    }

}
