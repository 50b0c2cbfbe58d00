/*
 * Binds template-preview cells: square thumbnails sized from the screen width, the slot's
 * predefined time in seconds, and an indicator on selectedPosition. Tapping a video whose file
 * still exists opens the trimmer activity for a result. The trim parameters are reused from an
 * earlier trim or built from the slot's predefined time, and the click is reported through the
 * activity's tracker. A missing file or an image tap shows a toast instead. The callback must be a
 * TemplatePreviewBottomBarListener, whose activity supplies the context, the template id and the
 * tracking.
 */
package com.dalveren.sz.mediasdk.ui.view.bottombar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.loader.MediaPicasso;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils;
import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams;
import com.dalveren.sz.mediasdk.ui.activity.SSZMediaTemplatePreviewActivity;
import com.dalveren.sz.mediasdk.ui.activity.SSZMediaTrimmerActivity;
import com.dalveren.sz.mediasdk.ui.activity.TemplatePreviewBottomBarListener;
import com.dalveren.sz.mediasdk.ui.adapter.BaseListAdapter;
import com.dalveren.sz.mediasdk.ui.view.roundedimageview.RoundedImageView;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.text.DecimalFormat;

public class PreviewMediaAdapter extends BaseListAdapter<MediaEditBottomBarEntity> {

    /**
     * Cast to TemplatePreviewBottomBarListener on every tap, so it must be of that type and set
     * before the first click.
     */
    public MediaTemplatePreviewBottomBarView.BottomEventCallBack callback;

    /**
     * Starts at 0, so the first cell shows the indicator until the selection changes.
     */
    public int selectedPosition = 0;

    public PreviewMediaAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = inflater
                .inflate(R.layout.media_sdk_template_preview_grid_item, parent, false);
        return new PreviewViewHolder(contentView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PreviewViewHolder viewHolder = (PreviewViewHolder) holder;
        MediaEditBottomBarEntity entity = items.get(position);
        // Cell side is (screen width minus 96dp) divided by 5.2, rounded. On a 1080px screen with
        // 96dp at 288px, 792 / 5.2 = 152.3 gives 152px for both width and height.
        int defaultImageHeight = FeatureToggle2.dpToPx(context, 96);
        int screenWidth = FeatureToggle2.getScreenWidth(context);
        int imageHeight = Math.round((screenWidth - defaultImageHeight) / 5.2f);

        // The existing params object is changed in place and set back, so the new size takes
        // effect.
        ViewGroup.LayoutParams params = viewHolder.image.getLayoutParams();
        params.width = imageHeight;
        params.height = imageHeight;
        viewHolder.image.setLayoutParams(params);
        RoundedImageView imageView = viewHolder.image;
        if (entity.getPictureType().startsWith("image")) {
            try {
                Picasso picasso = MediaPicasso.getPicasso(context);
                String path = entity.getPath();
                RequestCreator request = picasso.load(!path.startsWith("file://") ? "file://" + path : path);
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
        } else if (imageView != null) {
            // The trim start time times 1000 goes into the URI, or 0 when the clip has no trimmer
            // entity. A start of 1500 gives offset=1500000, so a different trim start gives a
            // different request URI.
            long offset = entity.getTrimmerEntity() != null
                    ? entity.getTrimmerEntity().getVideoStartTime() * 1000L : 0L;
            Uri uri = Uri.parse("videoframe:" + entity.getPath() + "?offset=" + offset
                    + "&id=" + entity.getId());
            RequestCreator request = MediaPicasso.getPicasso(context).load(uri);
            request.resize(320, 320);
            request.centerCrop();
            request.error(R.drawable.media_sdk_image_placeholder);
            request.tag("media_sdk_photo_tag");
            request.config(Bitmap.Config.RGB_565);
            request.onlyScaleDown();
            request.into(imageView, null);
        }

        // The "#0.0" pattern always prints one decimal and at least one integer digit, so 0.5
        // shows as "0.5".
        DecimalFormat df = new DecimalFormat("#0.0");
        // The value is divided by 1000 and rounded up to the next tenth. 2340 becomes ceil(23.4) =
        // 24, then 2.4, shown as "2.4s"; 2301 also becomes "2.4s".
        float duration = (float) Math.ceil(entity.getTemplatePredefinedTime() / 100d) / 10f;
        String templatePredefinedTimeString = df.format(duration) + "s";
        FeatureToggle2.logDebug(
                "PreviewMediaAdapter",
                "templatePredefinedTimeString original: "
                        + entity.getTemplatePredefinedTime() + "display: "
                        + templatePredefinedTimeString);
        viewHolder.durationText.setText(templatePredefinedTimeString);
        // INVISIBLE keeps the indicator's space in the layout, so cells stay the same size whether
        // selected or not.
        if (position == selectedPosition) {
            viewHolder.indicator.setVisibility(View.VISIBLE);
        } else {
            viewHolder.indicator.setVisibility(View.INVISIBLE);
        }

        viewHolder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The item is read again at click time using the index captured when the cell was
                // bound.
                MediaEditBottomBarEntity editEntity = items.get(position);
                TemplatePreviewBottomBarListener listener = (TemplatePreviewBottomBarListener) callback;
                // Only entries whose type starts with "video" go to the trimmer; images just show
                // a hint toast.
                if (editEntity.getPictureType().startsWith("video")) {
                    // Records the list index on the entity before it is parceled into the bundle
                    // as "source".
                    editEntity.setPosition(position);
                    // If the file is gone from disk, a toast is shown instead of opening the
                    // trimmer.
                    if (new File(editEntity.getPath()).exists()) {
                        Activity activity = (Activity) listener.activity.contentView.getContext();
                        String title = AppTools.getString(R.string.media_sdk_btn_name_trimmer);
                        String templateId = listener.activity.templateId;
                        TrimVideoParams trimParams = new TrimVideoParams();
                        // A previous trim's params object is reused and is changed below in place.
                        // Otherwise a fixed-length window is built: min and max both equal the
                        // predefined time, the range spans the whole clip, and the selection
                        // starts at 0. For a 3000 slot on a 10000 clip, the range is 0–10000 and
                        // the selection 0–3000.
                        if (editEntity.getTrimmerEntity() != null
                                && editEntity.getTrimmerEntity().getTrimVideoParams() != null) {
                            trimParams = editEntity.getTrimmerEntity().getTrimVideoParams();
                        } else {
                            trimParams.setVideoPath(editEntity.getPath());
                            trimParams.setTrimMinTime(editEntity.getTemplatePredefinedTime());
                            trimParams.setTrimMaxTime(editEntity.getTemplatePredefinedTime());
                            trimParams.setLeftRange(0L);
                            trimParams.setRightRange(editEntity.getDuration());
                            trimParams.setChooseLeftTime(0L);
                            trimParams.setChooseRightTime(editEntity.getTemplatePredefinedTime());
                        }
                        // The title is set only when the string is not empty, so reused params
                        // keep their own title otherwise.
                        if (!TextUtils.isEmpty(title)) {
                            trimParams.setTitle(title);
                        }
                        // The close icon and the entity's mute flag are applied in both cases.
                        trimParams.setLeftResId(R.drawable.media_sdk_ic_close);
                        trimParams.setMute(editEntity.isMute());
                        Intent intent = new Intent(activity, SSZMediaTrimmerActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("trim", trimParams);
                        bundle.putInt("from_source", 2);
                        bundle.putParcelable("source", editEntity);
                        bundle.putString("jobid", editEntity.getJobId());
                        bundle.putString("template_id", templateId);
                        intent.putExtras(bundle);
                        // The trimmer starts with request code 104 and from_source 2. The bundle
                        // carries the trim params, entity, job id and template id.
                        activity.startActivityForResult(intent, 104);
                        // The click is reported only after the trimmer was launched, with the
                        // global job id, the template id and the index.
                        SSZMediaTemplatePreviewActivity previewActivity = listener.activity;
                        previewActivity.trackReporter.reportTemplateMediaClick(previewActivity.globalConfig.getJobId(),
                                listener.activity.templateId, position);
                    } else {
                        ToastUtils.showToast(listener.activity.context, R.string.media_sdk_toast_file_deleted);
                    }
                } else {
                    ToastUtils.showToast(listener.activity.context,
                            R.string.media_sdk_toast_template_preview_click_image);
                }
            }
        });
    }

    public static class PreviewViewHolder extends RecyclerView.ViewHolder {

        public View itemView;

        public RoundedImageView image;

        public TextView durationText;

        public ImageView indicator;

        public PreviewViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            // Corners are rounded to 5 here once, not on each bind.
            this.image = itemView.findViewById(R.id.iv_picture);
            this.image.setCornerRadius(5f);
            this.durationText = this.itemView.findViewById(R.id.tv_duration);
            this.indicator = this.itemView.findViewById(R.id.template_preview_indicator);
        }
    }
}
