/*
 * Screen for choosing a magic effect for one media item during editing. onCreate reads the
 * bottom-bar and trimmer entities from the intent extras and takes the job id and magic entity
 * from the first. It then builds a non-looping player with a cover image, play button and trim
 * component, and wires the top bar and effect selector to listener objects. It also registers for
 * notch callbacks that push the top bar below the cutout. Back press reports close and give-up
 * events, then asks for confirmation in a dialog.
 */
package com.dalveren.sz.mediasdk.magic;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ixtefen.android.appkit.tools.AppTools;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dalveren.es.R;
import com.dalveren.sdk.SdkHelper;
import com.dalveren.sdk.modules.ui.dialog.DialogConfig;
import com.dalveren.sz.mediasdk.data.AdaptRegion;
import com.dalveren.sz.mediasdk.data.SSZTrimmerEntity;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.utils.notch.NotchManager;
import com.dalveren.sz.mediasdk.mediautils.utils.notch.core.NotchInfo;
import com.dalveren.sz.mediasdk.mediautils.utils.notch.core.NotchListener;
import com.dalveren.sz.mediasdk.mediautils.utils.view.MediaViewUtils;
import com.dalveren.sz.mediasdk.trim.MediaTrimTopView;
import com.dalveren.sz.mediasdk.trim.view.TrimParamsComponent;
import com.dalveren.sz.mediasdk.ui.activity.BaseActivity;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.ui.view.edit.MediaPickLayerMsg;
import com.dalveren.sz.mediasdk.util.track.TrackEventListener;
import com.dalveren.sz.mediasdk.util.track.TrackEventSender;
import com.dalveren.sz.player.component.PlayButtonView;
import com.dalveren.sz.player.component.PreviewImageView;
import com.dalveren.sz.player.controller.PlayerComponentContainer;
import com.dalveren.sz.sszplayer.SSZBusinessVideoPlayer;

public class SSZMagicEffectEditActivity extends BaseActivity implements NotchListener {
    public static final int DEFAULT_INDEX = 0;

    public MediaTrimTopView mediaTopView;
    public MagicEffectSelectView magicSelectView;
    public SSZBusinessVideoPlayer videoPlayer;

    public MediaEditBottomBarEntity bottomBarEntity;
    public SSZMediaMagicEffectEntity magicEntity;
    public SSZTrimmerEntity trimmerEntity;
    public TrackEventListener tracker;
    public String jobId = "";

    /**
     * Turns the zero-based bottom-bar position into a one-based number for tracking and for the
     * selector. Position 2 gives 3, and a missing entity gives 1.
     */
    public final int getDisplayIndex() {
        return bottomBarEntity != null ? bottomBarEntity.getPosition() + 1 : 1;
    }

    /**
     * Builds the tracking payload as a one-item array such as [{magic_id: abc}]. With no magic
     * entity the id is an empty string.
     */
    public final JsonArray buildMagicJson() {
        JsonArray magicList = new JsonArray();
        JsonObject magicJson = new JsonObject();
        String magicId = magicEntity != null ? magicEntity.getUuid() : "";
        magicJson.addProperty("magic_id", magicId);
        magicList.add(magicJson);
        return magicList;
    }

    @Override
    public void adaptNotchLayout(NotchInfo info) {
        FeatureToggle2.i("MagicEffectEditActivity", "onNotchPropertyCallback");
        // The adapt region is computed from the notch info for a 78 dp top area, and only its top
        // margin is applied. The cast requires the top bar to sit in a LinearLayout.
        AdaptRegion adaptRegion = MediaViewUtils.computeAdaptRegion(this, FeatureToggle2.dp2px(this, 78), info, true);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mediaTopView.getLayoutParams();
        layoutParams.topMargin = adaptRegion.getMarginTop();
        mediaTopView.setLayoutParams(layoutParams);
    }

    @Override
    public String getJobId() {
        return jobId;
    }

    @Override
    public boolean shouldHideToolbar() {
        return false;
    }

    @Override
    public boolean handleBackPressed() {
        // Both events are sent before the dialog opens, so they are reported even if the user then
        // cancels and stays.
        tracker.reportMagicClose(jobId, getDisplayIndex());
        tracker.reportMagicGiveUpImpression(jobId, "save_local", buildMagicJson(), getDisplayIndex());
        DialogConfig.Builder dialogBuilder = new DialogConfig.Builder();
        dialogBuilder.positiveText = AppTools.getString(R.string.media_sdk_btn_confirm);
        dialogBuilder.negativeText = AppTools.getString(R.string.media_sdk_btn_cancel);
        dialogBuilder.needDim = true;
        dialogBuilder.title = AppTools.getString(R.string.media_sdk_trim_back_toast);
        DialogConfig dialogConfig = dialogBuilder.build();
        // GiveUpEditCallback receives the user's choice. Returning true marks the back press as
        // handled here.
        SdkHelper.moduleRegistry.dialogModule.show(this, dialogConfig, new GiveUpEditCallback(this));
        return true;
    }

    @Override
    public boolean releaseResource(boolean isPausedReleased) {
        FeatureToggle2.i("MagicEffectEditActivity", "doReleaseResource: isPausedReleased = " + isPausedReleased);
        // Only the selector is released here, whatever the flag is. The player is tied to the
        // activity lifecycle instead.
        magicSelectView.release();
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FeatureToggle2.i("MagicEffectEditActivity", "onCreate");
        // The layout must be set before any of the findViewById calls below.
        setContentView(R.layout.media_sdk_activity_magic_effect_edit);

        tracker = TrackEventSender.tracker;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The bottom-bar entity is read under the key magic_entity. The magic entity and job
            // id come only from it, so without it they stay null and empty.
            bottomBarEntity = (MediaEditBottomBarEntity) bundle.get("magic_entity");
            trimmerEntity = (SSZTrimmerEntity) bundle.getSerializable("trimmer_entity");
            magicEntity = bottomBarEntity != null ? bottomBarEntity.getMagicEffectEntity() : null;
            if (bottomBarEntity != null) {
                jobId = bottomBarEntity.getJobId();
            }
        }

        // Sent after the extras are read, so the view event carries the real job id.
        tracker.reportMagicView(jobId, true, getDisplayIndex());

        mediaTopView = (MediaTrimTopView) findViewById(R.id.effect_top_view);
        magicSelectView = (MagicEffectSelectView) findViewById(R.id.magic_select_view);
        videoPlayer = new SSZBusinessVideoPlayer(this, MediaViewUtils.getPlayerTagFromIntent(getIntent()));
        // Registering the player as a lifecycle observer lets the activity's lifecycle changes
        // reach it.
        getLifecycle().addObserver(videoPlayer);
        videoPlayer.setContainer((FrameLayout) findViewById(R.id.fl_container));
        videoPlayer.setLooping(false);

        PlayerComponentContainer container = new PlayerComponentContainer(this);
        PreviewImageView coverComponent = new PreviewImageView(this);
        // Components are added in this order: cover image, play button, then trim parameters. The
        // trim parameters are null when no trimmer entity was passed.
        coverComponent.loadImageFromPath(bottomBarEntity != null ? bottomBarEntity.getCoverPath() : "");
        container.addComponent(coverComponent);
        container.addComponent(new PlayButtonView(this));
        container.addComponent(new TrimParamsComponent(trimmerEntity != null ? trimmerEntity.getTrimVideoParams() : null));
        videoPlayer.setController(container);
        MediaViewUtils.applyEntityToPlayer(videoPlayer, bottomBarEntity);

        mediaTopView.getTvTitle().setText(AppTools.getString(R.string.media_sdk_btn_name_magic));
        mediaTopView.getTvTitle().setVisibility(View.VISIBLE);
        mediaTopView.setTextEnabled(false);
        mediaTopView.setMediaTopViewCallback(new MagicEditActionListener(this));

        magicSelectView.setMagicEffectSelectCallback(new MagicEffectSelectListener(this));
        // Registration comes after mediaTopView is assigned, because the notch callback changes
        // that view's layout params.
        NotchManager.getInstance().register(this, this);

        magicSelectView.setJobId(jobId);
        magicSelectView.setResourceIndexNumber(getDisplayIndex());
        // The selector keeps its own entity when none was passed in.
        if (magicEntity != null) {
            magicSelectView.magicEntity = magicEntity;
        }
        int indexNumber = getDisplayIndex();
        FeatureToggle2.i("MagicEffectSelectView",
                "setMagicTypeAndIndexNumber magicType = 1 mediaType = -1 indexNumber = " + indexNumber);
        magicSelectView.indexNumber = indexNumber;
        magicSelectView.applyMagicType(1, -1, -1);


        // Without a bottom-bar entity the player gets no data source, no container size and no
        // effect info.
        if (bottomBarEntity != null) {
            videoPlayer.applyDataSource(bottomBarEntity.getPath());
            MediaPickLayerMsg mediaPickLayerMsg = bottomBarEntity.getMediaPickLayerMsg();
            if (mediaPickLayerMsg != null) {
                videoPlayer.setLastPageVideoContainerSize(mediaPickLayerMsg.getContainerWidth(), mediaPickLayerMsg.getContainerHeight());
            }

            videoPlayer.setEffectInfo(MediaViewUtils.buildRenderable(bottomBarEntity));
        }

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            // Notch info is refreshed each time the window gains focus, with this activity as the
            // listener.
            NotchManager.getInstance().refresh(this, this);
        }
        super.onWindowFocusChanged(hasFocus);
    }

}
