package com.dalveren.sz.mediasdk.ui.view.edit;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.dalveren.sz.mediasdk.data.AdaptRegion;
import com.dalveren.sz.mediasdk.data.SSZTrimmerEntity;
import com.dalveren.sz.mediasdk.ui.view.EditMediaParams;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.ui.view.edit.sticker.StickerCompressManager;

/**
 * One page of the editor's pager: one picked photo or video with its edit layer (stickers, text,
 * music, effects) on top. The pager (MediaPickEditViewManager) hands the page its arguments and,
 * when the page comes back, the edit layer it had before. Subclasses show the media (a video
 * player or an image) and play it.
 */
public abstract class EditFragment extends Fragment implements EditPlaybackController {

    /** The page's arguments and the size the media is shown at. */
    public final PageParams context = new PageParams();
    public EditLayer editLayer;

    public static class PageParams {
        public EditMediaParams editMediaParams;
        public int uiWidth;
        public int uiHeight;
        public AdaptRegion adaptRegion;
        public String identifyId;
        public MediaEditBottomBarEntity bottomBarEntity;
        public int position;
        public String sourceId;
        /** The media's size fitted into the page (0 until known). */
        public int videoWidth;
        public int videoHeight;

        /** Where the (trimmed) media starts, ms. */
        public long getStartTime() {
            SSZTrimmerEntity trimmer = bottomBarEntity != null ? bottomBarEntity.getTrimmerEntity() : null;
            return trimmer != null && trimmer.getTrimVideoParams() != null ? trimmer.getVideoStartTime() : 0L;
        }

        public void read(Bundle args) {
            if (args == null) {
                return;
            }
            editMediaParams = (EditMediaParams) args.getSerializable("key_edit_media_params");
            uiWidth = args.getInt("key_uiWidth");
            uiHeight = args.getInt("key_uiHeight");
            adaptRegion = (AdaptRegion) args.getSerializable("key_adapt_region");
            identifyId = args.getString("key_identifyId", identifyId);
            bottomBarEntity = (MediaEditBottomBarEntity) args.getSerializable("EditBottomBarEntity");
            position = args.getInt("KEY_POSITION");
            sourceId = bottomBarEntity != null ? bottomBarEntity.getPath() : null;
        }

        /** Fits the media (width x height) into the page keeping its aspect ratio. */
        public void fit(int mediaWidth, int mediaHeight) {
            if (mediaWidth <= 0 || mediaHeight <= 0 || uiWidth <= 0 || uiHeight <= 0) {
                videoWidth = 0;
                videoHeight = 0;
                return;
            }
            float scale = Math.min((float) uiWidth / mediaWidth, (float) uiHeight / mediaHeight);
            videoWidth = Math.round(mediaWidth * scale);
            videoHeight = Math.round(mediaHeight * scale);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context.read(getArguments());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FrameLayout root = (FrameLayout) view;
        setVideoContainerLayout(root);
        if (editLayer == null) {
            editLayer = new EditLayer(requireContext());
        } else if (editLayer.getParent() instanceof ViewGroup) {
            ((ViewGroup) editLayer.getParent()).removeView(editLayer);
        }
        root.addView(editLayer, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        editLayer.setPickEditView(this);
        if (context.editMediaParams != null) {
            editLayer.setJobId(context.editMediaParams.getJobId());
        }
        initPlayer();
        applyEditEntity();
    }

    @Override
    public void onResume() {
        super.onResume();
        setVideoResumed(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        setVideoResumed(false);
    }

    /** Works out the media's size on the page; subclasses then size their media view. */
    public void setVideoContainerLayout(FrameLayout rootView) {
        MediaEditBottomBarEntity entity = context.bottomBarEntity;
        if (entity != null) {
            context.fit(entity.calculateAndGetVideoWidth(), entity.calculateAndGetVideoHeight());
        }
    }

    /** Hands the page's media and params to the edit layer. */
    public void applyEditEntity() {
        if (editLayer == null || context.bottomBarEntity == null) {
            return;
        }
        editLayer.setEditMediaParams(context.editMediaParams);
        editLayer.setEntity(context.bottomBarEntity);
    }

    /** Shows the media with the bottom bar's current edits (trim, effects, music). */
    public abstract void applyBottomBarEntity();

    /** Takes the edited media from the bottom bar and shows it. */
    public void applyEffectEntity(MediaEditBottomBarEntity bottomBarEntity) {
        context.bottomBarEntity = bottomBarEntity;
        applyBottomBarEntity();
    }

    /** Sets up what shows the media (the player, or the image). */
    public abstract void initPlayer();

    /** The page came to the front (true) or went to the back. */
    public abstract void setVideoResumed(boolean resumed);

    /** Stops everything that plays on the page. */
    public void pauseAll() {
        pause();
    }

    public abstract void setStickerCompressManager(StickerCompressManager stickerCompressManager);
}
