package com.dalveren.sz.mediasdk.ui.view.gallery;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dalveren.sz.mediasdk.SSZMediaJob;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.ui.activity.album.SSZMediaAlbumSingleChoiceActivity;

/**
 * The gallery strip's add button: opens the single-choice album for the strip's media type and
 * durations. The pick comes back as a LocalMediaSelectEvent with source 3, which the strip hears.
 */
public class GalleryAddClickListener implements View.OnClickListener {

    public final SSZMediaGallerySamllWidget widget;

    public GalleryAddClickListener(SSZMediaGallerySamllWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onClick(View v) {
        Context context = widget.getContext();
        SSZMediaJob job = SSZMediaManager.getInstance().getJob(widget.jobId);
        Bundle extras = new Bundle();
        if (job != null) {
            extras.putParcelable("config", job.getGlobalConfig());
        }
        extras.putInt("from_source", 3);
        extras.putLong("min_duration", widget.minDuration);
        extras.putLong("max_duration", widget.maxDuration);
        extras.putInt("media_type", widget.mediaType);
        Intent intent = new Intent(context, SSZMediaAlbumSingleChoiceActivity.class);
        intent.putExtras(extras);
        context.startActivity(intent);
    }
}
