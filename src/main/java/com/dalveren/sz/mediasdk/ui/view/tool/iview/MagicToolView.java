/*
 * Declares what a magic-effect host exposes: applying, resetting, clearing and undoing effects,
 * toggling filters by path, setting intensity, beauty and indexed parameter values, committing
 * changes, and querying selection, progress, recording state and mode. Lock and flip are set
 * through methods that return a boolean.
 */
package com.dalveren.sz.mediasdk.ui.view.tool.iview;

import com.dalveren.sz.mediasdk.magic.MagicApplyState;
import com.dalveren.sz.mediasdk.magic.SSZMediaMagicEffectEntity;
import com.dalveren.sz.mediasdk.ui.view.tool.bean.ToolActionResult;

import java.util.HashMap;

public interface MagicToolView {

    boolean applyEffect(SSZMediaMagicEffectEntity info);

    boolean applyMagicEffect(MagicApplyState type);

    void reset();

    void setFilterEnabled(String path, boolean isApply);

    void setIntensity(float intensity);

    int getSelectedIndex();

    String getSelectedName();

    void setBeautyParams(int index, boolean needApply, boolean isBigEye, boolean isFaceSliming);

    /**
     * Effect values come back keyed by an Integer index, which matches the int index that
     * setParamValue takes.
     */
    HashMap<Integer, Float> getEffectValues();

    boolean isRecording();

    String getMode();

    void addItem(ToolActionResult item);

    boolean isSelected();

    void stopPlayback();

    void apply();

    boolean setFlipped(boolean isFlipped);

    void setParamValue(int index, float progress);

    void clearMagic();

    void undo();

    void commitChanges();

    boolean hasFilter();

    int getProgress();

    void selectName(String path);

    boolean setLocked(boolean lock);

    /** The tapped magic brings its own music: the music entry shows it loading. */
    void onMagicWithMusic(SSZMediaMagicEffectEntity entity);

    /** A hint in the middle of the preview (a magic's tip text). */
    void showCenterToast(String hintText, boolean isGalleryDefaultMagic);

}
