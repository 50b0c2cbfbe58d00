/*
 * Helpers for transition effects on the edited video: choosing the effect resource folder whose
 * aspect ratio is closest to the video, building the renderable TransitionGroup from a list of
 * effects, and turning the effect list into a comma-separated id string. The id string is built in
 * three steps. Overlapping effects are first cut so that later entries win. The pieces are then
 * sorted by video start. Finally each source effect is counted once, limited to the trim range.
 */
package com.dalveren.sz.mediasdk.effects;

import android.text.TextUtils;
import android.util.Pair;

import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.sellersupport.chat.network.ChatNetworkUtils;
import com.dalveren.sz.videoengine.extension.TextureCache;
import com.dalveren.videorecorder.videoengine.renderable.TransitionEffect;
import com.dalveren.videorecorder.videoengine.renderable.TransitionGroup;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

public class TransitionEffectUtils {

    /**
     * Pairs a resource folder name with its width-over-height ratio.
     */
    public static class TransitionEffectScreenRatio {
        public String folderName;
        public float ratio;

        public TransitionEffectScreenRatio(String folderName, float ratio) {
            this.folderName = folderName;
            this.ratio = ratio;
        }

        @Override
        public String toString() {
            return "TransitionEffectScreenRatio{" +
                "folderName='" + folderName + '\'' +
                ", ratio=" + ratio +
                '}';
        }
    }

    /**
     * Candidate ratios in the order findClosestRatio tries them; when two are equally close, the
     * earlier entry wins.
     */
    public static List<TransitionEffectScreenRatio> screenRatios = new ArrayList<>();

    static {
        screenRatios.clear();
        screenRatios.add(new TransitionEffectScreenRatio("9x16", 0.5625f));
        screenRatios.add(new TransitionEffectScreenRatio("1x1", 1f));
        screenRatios.add(new TransitionEffectScreenRatio("16x9", 1.778f));
    }

    /**
     * Returns the candidate nearest to width/height, or null for a non-positive size, an empty
     * candidate list, an empty folder path, or when every candidate is skipped. A candidate is
     * skipped when its folder is missing under jsonFileFolder, unless supportFullScreen is set.
     * Example: 1080x1350 gives 0.8, with distances 0.2375, 0.2 and 0.978, so 1x1 is chosen.
     */
    public static TransitionEffectScreenRatio findClosestRatio(int width, int height, String jsonFileFolder, boolean supportFullScreen) {
        TransitionEffectScreenRatio res;
        if (width <= 0 || height <= 0 || screenRatios.size() <= 0 || TextUtils.isEmpty(jsonFileFolder)) {
            return null;
        }

        res = null;
        float videoRatio = width * 1F / height;
        float minDiff = Float.MAX_VALUE;
        for (TransitionEffectScreenRatio screenRatio : screenRatios) {
            if (!new File(jsonFileFolder, screenRatio.folderName).exists() && !supportFullScreen) {
                continue;
            }
            float diff = Math.abs(videoRatio - screenRatio.ratio);
            if (diff < minDiff) {
                minDiff = diff;
                res = screenRatio;
            }
        }

        return res;
    }

    /**
     * 根据转场特效列表构建叠加渲染组
     */
    public static TransitionGroup buildEffectRenderable(List<SSZTransitionEffectData> effects,
        MediaEditBottomBarEntity videoParams, TextureCache sharedTextureCache) {
        // effects must be non-null; an empty list yields a group with only its output size set
        // from calculateTargetSize.
        ArrayList<TransitionEffect> renderGroups = new ArrayList<>();
        TransitionGroup overlayRenderableGroup = new TransitionGroup(
            renderGroups);

        // 设置目标大小
        Pair<Integer, Integer> targetPair = ChatNetworkUtils.calculateTargetSize(
            MediaSDKSupportLibrary.get().getApplicationContext(),
            videoParams.calculateAndGetVideoWidth(),
            videoParams.calculateAndGetVideoHeight()
        );
        overlayRenderableGroup.outputWidth = targetPair.first;
        overlayRenderableGroup.outputHeight = targetPair.second;

        if (effects.size() > 0) {
            for (SSZTransitionEffectData effect : effects) {
                String jsonPath = effect.getEffectEntity().getEffectJsonPath(videoParams.calculateAndGetVideoWidth(),
                    videoParams.calculateAndGetVideoHeight());
                String resPath = effect.getEffectEntity().getEffectResPath(videoParams.calculateAndGetVideoWidth(),
                    videoParams.calculateAndGetVideoHeight());
                TransitionEffect renderGroup = new TransitionEffect(resPath, jsonPath, effect.getVideoStartMillTime(),
                    effect.getVideoEndMillTime());
                // clipStart is how far into the effect the kept piece begins, and it is never
                // negative; e.g. an effect starting at 2000 whose video start was moved to 2500
                // gets 500.
                renderGroup.clipStart = Math.max(0, effect.getVideoStartMillTime() - effect.getStartMillTime());
                renderGroup.useSharedTextureCache = true;
                renderGroup.textureCache = sharedTextureCache;
                renderGroups.add(renderGroup);

                FeatureToggle2.i("SSZTransitionEffectUtils", "SSZTransitionEffectUtils jsonPath=" + jsonPath);
            }
        }

        return overlayRenderableGroup;
    }

    /**
     * Returns pieces in which later effects in the list cut away the overlapping parts of earlier
     * ones; an empty list returns an empty list. Each new effect's start and end
     * (getStartMillTime/getEndMillTime) are checked against the video start and end of every piece
     * kept so far, and the new effect itself is then appended whole.
     */
    public static ArrayList<SSZTransitionEffectData> splitOverlappingEffects(ArrayList<SSZTransitionEffectData> effects) {
        ArrayList<SSZTransitionEffectData> res = new ArrayList<>();
        if (effects.size() == 0) {
            return res;
        }

        for (int i = 0; i < effects.size(); i++) {
            SSZTransitionEffectData effect = effects.get(i);
            long effectStartTime = effect.getStartMillTime();
            long effectEndTime = effect.getEndMillTime();

            for (int j = 0; j < res.size(); j++) {
                SSZTransitionEffectData resEffect = res.get(j);
                // A piece that strictly contains the new effect is split in two, and both halves
                // point at the same source so joinEffectIds counts them once. Example: piece
                // 0–1000 and effect 300–600 leave 600–1000 in place and 0–300 appended to res,
                // then 300–600 is added.
                if (resEffect.getVideoStartMillTime() < effectStartTime
                        && resEffect.getVideoEndMillTime() > effectEndTime) {
                    // 包含了
                    SSZTransitionEffectData srcEffect = resEffect.getSourceEffectData() == null ? new SSZTransitionEffectData(resEffect) : resEffect.getSourceEffectData();

                    // 右边
                    SSZTransitionEffectData right = new SSZTransitionEffectData(resEffect);
                    right.setVideoEndMillTime(effectStartTime);
                    right.setSourceEffectData(srcEffect);

                    res.add(right);

                    // 左边
                    resEffect.setVideoStartMillTime(effectEndTime);
                    resEffect.setSourceEffectData(srcEffect);
                }

                // After a split, neither half matches these branches. A piece crossing the new
                // start is cut to end there, a piece lying within the new range is removed, and a
                // piece crossing the new end is moved to start there.
                if (resEffect.getVideoEndMillTime() > effectStartTime
                        && resEffect.getVideoStartMillTime() < effectStartTime) {
                    // 完全在右边或部分在右边
                    resEffect.setVideoEndMillTime(effectStartTime);
                } else if (resEffect.getVideoEndMillTime() <= effectEndTime &&
                        resEffect.getVideoStartMillTime() >= effectStartTime) {
                    // 包含了
                    res.remove(j);

                    // Stepping back keeps the element that shifted into slot j from being skipped.
                    j--;
                } else if (resEffect.getVideoEndMillTime() > effectEndTime && resEffect.getVideoStartMillTime() < effectEndTime) {
                    // 部分在左边
                    resEffect.setVideoStartMillTime(effectEndTime);
                }
            }

            // 添加新的
            res.add(new SSZTransitionEffectData(effect));
        }

        return res;
    }

    /**
     * Orders by video start ascending, comparing rather than subtracting so a large long gap
     * cannot overflow an int result.
     */
    public static final Comparator<SSZTransitionEffectData> videoStartComparator =
            new Comparator<SSZTransitionEffectData>() {
                @Override
                public int compare(SSZTransitionEffectData left, SSZTransitionEffectData right) {
                    long leftTime = left.getVideoStartMillTime();
                    long rightTime = right.getVideoStartMillTime();

                    if (leftTime < rightTime)
                        return -1;
                    else if (leftTime > rightTime)
                        return 1;
                    else
                        return 0;
                }
            };

    /**
     * Returns effect ids joined with commas in video-start order, or an empty string for a null or
     * empty list. Entries with no entity, model or id are skipped, and pieces split from one
     * effect share a source and add its id only once. With a valid trim range (left < right), an
     * effect whose key range lies wholly outside it is left out, e.g. 5000–6000 for trim
     * 1000–5000.
     */
    public static String joinEffectIds(ArrayList<SSZTransitionEffectData> effectList, TrimVideoParams trimVideoParams) {
        StringBuilder effectIds = new StringBuilder();
        ArrayList<SSZTransitionEffectData> effects;
        boolean isEmpty = true;
        if (effectList != null && effectList.size() > 0) {
            effects = splitOverlappingEffects(effectList);
            // Collections.sort is stable, so pieces with equal video start keep their split order.
            Collections.sort(effects, videoStartComparator);
            HashSet<SSZTransitionEffectData> set = new HashSet<>();
            boolean isTrim = trimVideoParams != null && trimVideoParams.getChooseLeftTime() < trimVideoParams.getChooseRightTime();
            for (SSZTransitionEffectData effect : effects) {
                if (effect == null || effect.getEffectEntity() == null ||
                        effect.getEffectEntity().getTransitionEffectModel() == null ||
                        TextUtils.isEmpty(effect.getEffectEntity().getTransitionEffectModel().getEffectId())) {
                    continue;
                }

                SSZTransitionEffectData key = effect.getSourceEffectData() == null ? effect : effect.getSourceEffectData();
                if (isTrim && (key.getVideoStartMillTime() >= trimVideoParams.getChooseRightTime()
                        || key.getVideoEndMillTime() <= trimVideoParams.getChooseLeftTime())) {
                    continue;
                }
                if (set.contains(key)) {
                    continue;
                }

                if (!isEmpty) {
                    effectIds.append(',');
                }
                effectIds.append(effect.getEffectEntity().getTransitionEffectModel().getEffectId());
                set.add(key);
                isEmpty = false;
            }
        }
        return effectIds.toString();
    }
}
