package com.dalveren.sz.mediasdk.ui.view.edit.menu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.mediautils.permission.PermissionRequester;
import com.dalveren.sz.mediasdk.ui.view.EditMediaParams;
import com.dalveren.sz.mediasdk.ui.view.bottombar.BottomMenuItemView;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaPickEditBottomBarView;
import com.dalveren.sz.mediasdk.ui.view.edit.MediaPickEditViewManager;
import com.dalveren.sz.mediasdk.voiceover.SSZMediaVoiceOverActivity;

/**
 * The edit page's voice-over menu (type 8, video only): a click asks for the microphone, and once
 * access is granted the voice-over page opens on the current video; a denial toasts with the page
 * context.
 */
public class EditMenuHost extends EditMenuItem {

    public EditMenuHost(Context context, MediaPickEditViewManager editor, EditMediaParams mediaParams) {
        super(context, editor, mediaParams);
    }

    @Override
    public void bindListener(BottomMenuItemView view) {
        super.bindListener(view);
        MediaEditBottomBarEntity entity = editor.getCurrentEntity();
        if (entity == null || !entity.getPictureType().startsWith("video")) {
            return;
        }
        trackManager.reportEditToolClick(mediaParams.getJobId(), "video", 8, true, hasMusic(entity), entity.getPosition() + 1);
        PermissionRequester.Request2 request = PermissionRequester.request3((Activity) context);
        request.permissions = PermissionRequester.AUDIO_PERMISSIONS;
        request.grantedListener = new VoiceOverPermissionGrantedCallback(this);
        request.deniedListener = new MicPermissionDeniedCallback(this);
        request.resultListener = new NoOpPermissionCallback(this);
        request.start();
    }

    /** Opens the voice-over page on the current video, which carries the job id. */
    public void startVoiceOver() {
        MediaEditBottomBarEntity entity = editor.getCurrentEntity();
        if (entity == null) {
            return;
        }
        editor.stopAll();
        entity.setJobId(mediaParams.getJobId());
        Intent intent = new Intent(context, SSZMediaVoiceOverActivity.class);
        intent.putExtra("voiceover_entity", (android.os.Parcelable) entity);
        context.startActivity(intent);
    }

    @Override
    public boolean isVisible(MediaEditBottomBarEntity entity) {
        return super.isVisible(entity) && entity != null && entity.getPictureType().startsWith("video");
    }

    @Override
    public void bindIcon(MediaPickEditBottomBarView.BottomBarMenuItem item, MediaEditBottomBarEntity entity) {
        item.menuView.bindContentAndIcon(R.drawable.media_sdk_ic_edit_voiceover, R.string.media_sdk_title_voiceover);
    }

    @Override
    public int getMenuType() {
        return 8;
    }
}
