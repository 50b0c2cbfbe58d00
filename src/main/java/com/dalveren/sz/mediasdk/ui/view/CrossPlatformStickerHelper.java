/*
 * Mirrors on-screen stickers into a video player as effect entries, acting only while the held
 * player's id marks it as an SSP player. buildEffectInfo makes one ExtraInfoEntry per sticker and
 * fills its cross-platform info from the sticker's rect. For text stickers it also adds font,
 * colour and spacing. It then sends the entry with setEffectInfo and stores it in effectInfoMap
 * under the sticker's objectId. Later gesture and time-range calls look that entry up by id,
 * change it in place and resend it. The gestureDown field is shared state: each gesture sets it,
 * and the next entry built takes it as its hidden flag.
 */
package com.dalveren.sz.mediasdk.ui.view;

import android.content.Context;

import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.sticker.StickerManager;
import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;
import com.dalveren.sz.mediasdk.sticker.framwork.plugin.imageplugin.ImageStickerVm;
import com.dalveren.sz.mediasdk.ui.activity.textsticker.TextEditInfo;
import com.dalveren.sz.mediasdk.ui.view.edit.gif.GifStickerVm;
import com.dalveren.sz.mediasdk.ui.view.fontpicker.FontItem;
import com.dalveren.sz.mediasdk.ui.view.fontpicker.FontPickerHelper;
import com.dalveren.sz.player.business.BaseBusinessVideoPlayer;
import com.dalveren.sz.player.singlton.PlayerHolder;
import com.dalveren.sz.player.singlton.SingletonPlayerManager;
import com.dalveren.sz.sszplayer.SSZBusinessVideoPlayer;
import com.dalveren.videorecorder.videoengine.renderable.ExtraInfoEntry;
import com.dalveren.videorecorder.videoengine.renderable.SSZCrossPlatformExtraInfo;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.SortedMap;

public class CrossPlatformStickerHelper {

    private static final String TAG = "SSZCrossPlatformPlayerStickerHelper";

    /**
     * Assigned from outside; while it is null isSspPlayer returns false, so the gated methods do
     * nothing.
     */
    public SSZBusinessVideoPlayer player;

    public int stickerIndexCounter = 3; // index handed to the next sticker sent to the player
    public StickerManager stickerManager;
    /**
     * Last sticker that setCurrentSticker resent; when a different sticker takes its place, that
     * sticker gets a new stickerIndex.
     */
    public StickerVm currentSticker;
    /**
     * Latest gesture state; buildEffectInfo copies it into a new entry's hidden flag and, when it
     * is false, hides the sticker's own view.
     */
    public boolean gestureDown = false;
    /**
     * Entries already sent to the player, keyed by objectId; building a sticker again with the
     * same id replaces the stored entry with a new object.
     */
    public final HashMap<String, ExtraInfoEntry> effectInfoMap = new HashMap<>();

    public CrossPlatformStickerHelper(StickerManager stickerManager) {
        this.stickerManager = stickerManager;
    }

    /**
     * On press the entry is resent with hidden true and the sticker's own view is shown; on
     * release the entry is resent with hidden false and the view is hidden.
     */
    public void onStickerGesture(boolean gestureDown, StickerVm stickerVm) {
        if (!isSspPlayer())
            return;
        if (stickerVm == null)
            return;
        // Stored before resending, so an entry built later in the same gesture picks up this
        // state.
        this.gestureDown = gestureDown;
        if (gestureDown) {
            FeatureToggle2.logInfo(TAG, "Sticker手势按下");
            setCurrentSticker(stickerVm, true);
            stickerVm.getComponent().showView();
        } else {
            FeatureToggle2.logInfo(TAG, "Sticker手势抬起");
            setCurrentSticker(stickerVm, false);
            stickerVm.getComponent().hideView();
        }
    }

    public boolean isSspPlayer() {
        BaseBusinessVideoPlayer basePlayer = player;
        if (basePlayer == null) {
            return false;
        }
        String playerId = basePlayer.playerHandle.key;
        LinkedHashMap<String, PlayerHolder> playerMap = SingletonPlayerManager.players;
        // SSP players are recognised by the prefix of their id
        return playerId != null && playerId.startsWith("SSP/");
    }

    /**
     * Acts only for an SSP player and a sticker that already has an entry; otherwise nothing is
     * sent and currentSticker is left unchanged.
     */
    public void setCurrentSticker(StickerVm stickerVm, boolean hidden) {
        ExtraInfoEntry entryToChange = effectInfoMap.get(stickerVm.objectId);
        if (isSspPlayer() && entryToChange != null) {
            final SSZCrossPlatformExtraInfo extraInfo = getOrCreateExtraInfo(entryToChange);
            extraInfo.actionType = 1;
            extraInfo.rectInfo = stickerVm.getRectInfo();
            extraInfo.hidden = hidden;
            // A new index is drawn only when switching from another sticker; the first sticker
            // (currentSticker null) and repeated gestures on the same one keep their index. E.g.
            // counter 5, current A, gesture on B: B gets 5 and the counter becomes 6.
            if (currentSticker != null && currentSticker != stickerVm) {
                extraInfo.stickerIndex = stickerIndexCounter++;
            }
            player.setEffectInfo(entryToChange);
            currentSticker = stickerVm;
            FeatureToggle2.log(TAG, "onStickerChanged : stickerVm.objectId = "
                    + stickerVm.objectId + "  stickerVmName = " + stickerVm.getClass().getSimpleName()
                    + " hidden = " + hidden);
        }
    }

    /**
     * Lazily attaches the cross-platform info so callers can write fields without a null check;
     * repeated calls return the same object.
     */
    public SSZCrossPlatformExtraInfo getOrCreateExtraInfo(ExtraInfoEntry entry) {
        if (entry.crossPlatformExtraInfo == null) {
            entry.crossPlatformExtraInfo = new SSZCrossPlatformExtraInfo();
        }
        return entry.crossPlatformExtraInfo;
    }

    /**
     * Ignored for stickers no longer held by stickerManager and for classes other than the three
     * below. It does not check isSspPlayer itself, so callers such as addTextSticker do that
     * first.
     */
    public final void buildEffectInfo(StickerVm stickerVm, String text, long startTime, long endTime) {
        if (!stickerManager.getStickers().contains(stickerVm)) {
            return;
        }
        // The type code is picked by class and also stored as stickerType; GifStickerVm is tested
        // first, so an object that is both a GifStickerVm and an ImageStickerVm gets 13.
        int effectType = -1;
        if (stickerVm instanceof GifStickerVm) {
            effectType = 13;
        } else if (stickerVm instanceof ImageStickerVm) {
            effectType = 12;
        } else if (stickerVm instanceof TextEditInfo) {
            effectType = 15;
        } else {
            return ;
        }

        ExtraInfoEntry entryToAdd = new ExtraInfoEntry(effectType, startTime, endTime, text, null, 1);
        SSZCrossPlatformExtraInfo extraInfo = getOrCreateExtraInfo(entryToAdd);
        extraInfo.id = stickerVm.objectId;
        // Every built entry takes a fresh index, even when the same sticker is rebuilt.
        extraInfo.stickerIndex = stickerIndexCounter++;
        extraInfo.hidden = gestureDown;
        extraInfo.actionType = 1;
        extraInfo.stickerType = effectType;
        extraInfo.rectInfo = stickerVm.getRectInfo();

        if (stickerVm instanceof TextEditInfo) {
            TextEditInfo textEditInfo = (TextEditInfo) stickerVm;
            Context context = MediaSDKSupportLibrary.get().getApplicationContext();
            int textColorInt = textEditInfo.getFontColorId();
            extraInfo.text = textEditInfo.getText();
            // Scales by scaledDensity and rounds to the nearest int by adding 0.5 before
            // truncating, e.g. 14 at 2.75 gives 38.5 + 0.5 = 39.
            extraInfo.textFontSize = (int) (textEditInfo.getTextSize() * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
            extraInfo.textColorString = FeatureToggle2.toColorString(textColorInt);
            extraInfo.horizontalMargin = stickerVm.getHalfUiWidth();
            extraInfo.horizontalPadding = FeatureToggle2.dpToPx(context, 11.5f);
            extraInfo.verticalPadding = FeatureToggle2.dpToPx(context, 7.5f);
            extraInfo.cornerRadius = FeatureToggle2.dpToPxInt(context, 6);
            extraInfo.shadowRadius = 6;
            // The text may take the screen width minus the horizontal padding on both sides.
            extraInfo.limitWidth = FeatureToggle2.getScreenWidth(context) - extraInfo.horizontalPadding * 2;
            extraInfo.highlightShadowWidth = FeatureToggle2.dpToPxInt(context, 3);
            // Only white text on a transparent background gets the shadow colour below; every
            // other combination sends a fully transparent shadow.
            if (textColorInt == AppTools.getColor(R.color.white)
                    && textEditInfo.getBackgroundColorId() == AppTools.getColor(R.color.transparent)) {
                extraInfo.shadowColorString = FeatureToggle2.toColorString(0x40000000);
            } else {
                extraInfo.shadowColorString = "#00000000";
            }
            // The background colour is sent only for highlighted text; otherwise textBgColorString
            // keeps whatever value the new info object starts with.
            if (textEditInfo.isHighLight()) {
                extraInfo.textBgColorString = FeatureToggle2.toColorString(textEditInfo.getBackgroundColorId());
            }
            FontPickerHelper fontPickerHelper = FontPickerHelper.instance;
            int fontId = textEditInfo.getFontId();
            SortedMap<Integer, FontItem> fontMap = FontPickerHelper.fontMap;
            FontItem fontItem;
            // The chosen font is used only if it is registered and its file exists; otherwise the
            // font at key 0 is used, and if that is also absent no font path is set.
            if (fontMap.get(fontId) != null) {
                FontItem candidate = fontMap.get(fontId);
                if (candidate != null && candidate.path != null
                        && new File(fontMap.get(fontId).path).exists()) {
                    FeatureToggle2.logInfo("SSZFontPickerHelper", "No such font exist: " + fontId);
                    fontItem = fontMap.get(fontId);
                } else {
                    fontItem = fontMap.get(0);
                }
            } else {
                fontItem = fontMap.get(0);
            }
            if (fontItem != null) {
                extraInfo.fontPath = fontItem.path;
                extraInfo.fakeBold = fontItem.fakeBold;
            }
        }

        // The stored map entry is this same object, so later updates change and resend what the
        // player received here.
        player.setEffectInfo(entryToAdd);

        if (!gestureDown) {
            stickerVm.getComponent().hideView();
        }
        effectInfoMap.put(stickerVm.objectId, entryToAdd);

        FeatureToggle2.log(TAG, "setEffectInfo : stickerVm.objectId = "
                + stickerVm.objectId + "  stickerVmName = " + stickerVm.getClass().getSimpleName()
                + " hidden = " + gestureDown);
    }

    /**
     * The empty text argument is for the entry only; the sticker's text reaches the player through
     * extraInfo.text set in buildEffectInfo.
     */
    public void addTextSticker(TextEditInfo textEditInfo, long startTimeOfCanvas, long endTimeOfCanvas) {
        if (!isSspPlayer())
            return;
        buildEffectInfo(textEditInfo, "", startTimeOfCanvas, endTimeOfCanvas);
    }

    /**
     * Moves an existing entry's time window in place and resends it with the current rect;
     * stickers without an entry are ignored. The gestureDown argument sets only this entry's
     * hidden flag, not the shared field.
     */
    public void updateStickerRange(StickerVm stickerVm, long startTime, long endTime, boolean gestureDown) {
        if (!isSspPlayer())
            return;
        if (stickerVm == null)
            return;
        ExtraInfoEntry entryToChange = effectInfoMap.get(stickerVm.objectId);
        if (entryToChange == null)
            return;
        entryToChange.startTime = startTime;
        entryToChange.endTime = endTime;
        SSZCrossPlatformExtraInfo extraInfo = getOrCreateExtraInfo(entryToChange);
        extraInfo.actionType = 1;
        extraInfo.rectInfo = stickerVm.getRectInfo();
        extraInfo.hidden = gestureDown;
        player.setEffectInfo(entryToChange);
        FeatureToggle2.log(TAG, "updateStickerRange : stickerVm.objectId = "
                + stickerVm.objectId + "  stickerVmName = " + stickerVm.getClass().getSimpleName()
                + " hidden = " + gestureDown);
    }
}
