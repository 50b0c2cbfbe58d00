package com.dalveren.sz.mediasdk.ui.view.edit;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.dalveren.sz.mediasdk.data.AdaptRegion;
import com.dalveren.sz.mediasdk.draftbox.ui.DraftDialog;
import com.dalveren.sz.mediasdk.event.VoiceoverListEvent;
import com.dalveren.sz.mediasdk.external.MediaEventTracker;
import com.dalveren.sz.mediasdk.magic.SSZMediaMagicEffectEntity;
import com.dalveren.sz.mediasdk.mediautils.utils.view.MediaViewUtils;
import com.dalveren.sz.mediasdk.ui.activity.textsticker.TextEditView;
import com.dalveren.sz.mediasdk.ui.iview.LoadingStateView;
import com.dalveren.sz.mediasdk.ui.view.EditMediaParams;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaPickEditBottomBarView;
import com.dalveren.sz.mediasdk.ui.view.edit.menu.EditMenuHost;
import com.dalveren.sz.mediasdk.ui.view.edit.menu.MagicEffectMenu;
import com.dalveren.sz.mediasdk.ui.view.edit.menu.MusicMenuItem;
import com.dalveren.sz.mediasdk.ui.view.edit.menu.SoundMenuItem;
import com.dalveren.sz.mediasdk.ui.view.edit.menu.StickerMenu;
import com.dalveren.sz.mediasdk.ui.view.edit.menu.TextMenu;
import com.dalveren.sz.mediasdk.ui.view.edit.menu.TransitionEffectMenu;
import com.dalveren.sz.mediasdk.ui.view.edit.menu.TrimMenu;
import com.dalveren.sz.mediasdk.ui.view.edit.menu.VoiceEffectMenu;
import com.dalveren.sz.mediasdk.widget.loading.SSZMediaLoadingView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

/**
 * The edit screen's view: one page per picked media in a pager, driven by its manager
 * (pickController), with the menu and next bar at the bottom and a loading view on top. The host activity hands it the edit params and
 * hears the user's confirm or cancel through the MediaEditListener.
 */
public class MediaPickMediaEditView extends FrameLayout implements LoadingStateView {

    public interface MediaEditListener {
        void onConfirmed();

        void onCancelled();
    }

    public EditMediaParams editParams;
    public MediaPickEditViewManager pickController;
    public MediaEditListener mediaEditListener;
    public MediaEventTracker biTrack;
    public AdaptRegion adaptRegion;
    public boolean showMenu = true;
    /** Set once the job took the saved result: a further next click only reports the page. */
    public boolean posting;
    /** Set when the saved result is taken: the pages take no more touches. */
    public boolean touchLocked;
    public final ViewPager viewPager;
    public final MediaPickEditBottomBarView bottomBar;
    public final SSZMediaLoadingView loadingView;

    public MediaPickMediaEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        // The fragment pager adapter finds its pages by the pager's id.
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        bottomBar = new MediaPickEditBottomBarView(context, null);
        addView(bottomBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        loadingView = new SSZMediaLoadingView(context);
        loadingView.setVisibility(GONE);
        addView(loadingView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Builds the pages for the params' media; the context must be a FragmentActivity. */
    public void setEditMediaParams(EditMediaParams params) {
        editParams = params;
        pickController = new MediaPickEditViewManager(getContext(), this, this);
        pickController.viewPager = viewPager;
        pickController.adaptRegion = adaptRegion;
        pickController.pagerAdapter.adaptRegion = adaptRegion;
        pickController.pagerAdapter.setItems(params.getMediaArrayList());
        viewPager.setAdapter(pickController.pagerAdapter);
        if (pickController.detectController != null) {
            pickController.detectController.detectMedia(pickController.pagerAdapter.items,
                    MediaViewUtils.getGeneralConfig(pickController.jobId).getItemDetectType());
        }
        Context context = getContext();
        bottomBar.setMenuClickListener(new EditBottomBarMenuListener(this, params));
        bottomBar.addMenuItem(new TrimMenu(context, pickController, params));
        bottomBar.addMenuItem(new MusicMenuItem(context, pickController, params));
        bottomBar.addMenuItem(new SoundMenuItem(context, pickController, params));
        bottomBar.addMenuItem(new EditMenuHost(context, pickController, params));
        bottomBar.addMenuItem(new VoiceEffectMenu(context, pickController, params));
        bottomBar.addMenuItem(new StickerMenu(context, pickController, params));
        bottomBar.addMenuItem(new TextMenu(context, pickController, params));
        bottomBar.addMenuItem(new MagicEffectMenu(context, pickController, params));
        bottomBar.addMenuItem(new TransitionEffectMenu(context, pickController, params));
        bottomBar.refreshItems(getCurrentEntity());
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                bottomBar.refreshItems(getCurrentEntity());
            }
        });
    }

    /** The voice-over page's saved clips (and its original-sound switch) go to the current media. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVoiceoverList(VoiceoverListEvent event) {
        MediaEditBottomBarEntity entity = getCurrentEntity();
        if (entity == null) {
            return;
        }
        entity.setVoiceoverList(new ArrayList<>(event.voiceoverList));
        entity.setKeepVideoSound(event.hasVoiceover);
        bottomBar.refreshItems(entity);
    }

    public EditMediaParams getEditMediaParams() {
        return editParams;
    }

    public void setMediaEditView(MediaEditListener listener) {
        mediaEditListener = listener;
    }

    public void setBITrack(MediaEventTracker tracker) {
        biTrack = tracker;
    }

    /** The region the pages are fitted into, and whether the bottom menu shows. */
    public void applyAdaptRegion(AdaptRegion region, boolean showMenu) {
        adaptRegion = region;
        this.showMenu = showMenu;
        bottomBar.setVisibility(showMenu ? VISIBLE : GONE);
        if (pickController != null) {
            pickController.adaptRegion = region;
            pickController.pagerAdapter.adaptRegion = region;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return touchLocked || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return touchLocked || super.onTouchEvent(ev);
    }

    @Override
    public void setLoadingState(boolean isShowLoading) {
        loadingView.setVisibility(isShowLoading ? VISIBLE : GONE);
    }

    public MediaEditBottomBarEntity getCurrentEntity() {
        return pickController != null ? pickController.getCurrentEntity() : null;
    }

    /** Writes the current page's stickers and texts into its media entity. */
    public void reportCurrentMediaChange() {
        MediaEditBottomBarEntity entity = getCurrentEntity();
        if (entity != null) {
            pickController.handleEditLayer(entity.getPosition(), entity, false);
        }
    }

    /** Closes the text editor when it is open; true when it was. */
    public boolean hideTextEdit() {
        EditLayer layer = pickController != null ? pickController.getCurrentEditLayer() : null;
        TextEditView textEdit = layer != null ? layer.tevEdit : null;
        if (textEdit == null || !textEdit.active) {
            return false;
        }
        textEdit.finishEdit();
        return true;
    }

    /** Closes the music panel when it is open; true when it was. */
    public boolean dismissEditPanel() {
        EditLayer layer = pickController != null ? pickController.getCurrentEditLayer() : null;
        if (layer == null || layer.musicView == null || layer.musicView.musicPanel.getVisibility() != VISIBLE) {
            return false;
        }
        layer.musicView.hideMusicPanel(true);
        return true;
    }

    /** Closes the voice panel when it is open; true when it was. */
    public boolean hideVoiceoverPanel() {
        EditLayer layer = pickController != null ? pickController.getCurrentEditLayer() : null;
        if (layer == null || layer.voiceEffectView == null || layer.voiceEffectView.voiceEffectView.getVisibility() != VISIBLE) {
            return false;
        }
        layer.voiceEffectView.hidePanel();
        return true;
    }

    /**
     * Hands the user's decision (confirmed, or cancelled) to the listener; false when no listener
     * takes it and the host has to leave by itself.
     */
    public boolean finishEdit(boolean confirmed) {
        if (mediaEditListener == null) {
            return false;
        }
        if (confirmed) {
            mediaEditListener.onConfirmed();
        } else {
            mediaEditListener.onCancelled();
        }
        return true;
    }

    /** Leaving the screen: the current page stops playing and the exit is reported. */
    public void onBack() {
        stopCurrentLayer();
        MediaEditBottomBarEntity entity = getCurrentEntity();
        if (biTrack != null && editParams != null) {
            biTrack.reportBackExit(editParams.getJobId(), entity != null ? entity.getPosition() + 1 : 1);
        }
    }

    /** True when the current media carries music, voice-over clips or a magic effect that leaving drops. */
    public boolean hasUnsavedEdits() {
        MediaEditBottomBarEntity entity = getCurrentEntity();
        return entity != null && (entity.getMusicInfo() != null
                || (entity.getVoiceoverList() != null && !entity.getVoiceoverList().isEmpty())
                || entity.getMagicEffectEntity() != null);
    }

    /** Asks before dropping the edits: discarding leaves the screen, cancelling stays on it. */
    public void showBackConfirmDialog() {
        final Activity activity = (Activity) getContext();
        DraftDialog dialog = new DraftDialog(activity);
        dialog.listener = new DraftDialog.DraftDialogListener() {
            @Override
            public void onDialogButtonClick(Dialog shown) {
                shown.dismiss();
                onBack();
                activity.finish();
            }
        };
        dialog.showDialog(activity);
    }

    public void stopCurrentLayer() {
        MediaEditBottomBarEntity entity = getCurrentEntity();
        EditFragment fragment = entity != null ? pickController.pagerAdapter.getFragment(entity.getPosition()) : null;
        if (fragment != null) {
            fragment.pauseAll();
        }
    }

    /** The magic page's result: on confirm the current media takes the returned magic (null clears it). */
    public void onMagicEffectResult(Intent data, boolean confirmed) {
        MediaEditBottomBarEntity entity = getCurrentEntity();
        if (!confirmed || entity == null) {
            return;
        }
        SSZMediaMagicEffectEntity magic = data != null ? data.getParcelableExtra("magic_entity") : null;
        entity.setMagicEffectEntity(magic);
        EditFragment fragment = pickController.pagerAdapter.getFragment(entity.getPosition());
        if (fragment != null) {
            fragment.applyEffectEntity(entity);
        }
    }

    /** Redraws the current page's stickers from its entity (after the duration page). */
    public void updateCurrentLayer(boolean fullDuration) {
        EditLayer layer = pickController != null ? pickController.getCurrentEditLayer() : null;
        MediaEditBottomBarEntity entity = getCurrentEntity();
        if (layer != null && entity != null) {
            layer.refreshRenderEntities(entity, fullDuration);
        }
    }

    /** Reports the edit page shown again when the user comes back to it (false) or leaves it. */
    public void trackPageExit(boolean leaving) {
        MediaEditBottomBarEntity entity = getCurrentEntity();
        if (biTrack == null || editParams == null || entity == null) {
            return;
        }
        if (leaving) {
            biTrack.reportBackExit(editParams.getJobId(), entity.getPosition() + 1);
        } else {
            biTrack.reportPageView(editParams.getJobId(), entity.getPictureType().startsWith("image") ? "photo" : "video");
        }
    }

    public void release() {
        EventBus.getDefault().unregister(this);
        if (pickController != null) {
            pickController.release();
        }
    }
}
