package com.dalveren.sz.mediasdk.util;

import android.text.TextUtils;

import com.dalveren.sz.mediasdk.config.SSZMediaMagicModel;
import com.dalveren.sz.mediasdk.function.FunctionManager;
import com.dalveren.sz.mediasdk.function.base.BaseFunction;
import com.dalveren.sz.mediasdk.function.base.ResourceFunction;
import com.dalveren.sz.mediasdk.function.base.SSZFunctionID;
import com.dalveren.sz.mediasdk.mediautils.cache.SSZMediaCacheManager;

import java.io.File;

/**
 * Where downloaded magics, musics, templates and detection models are found in the media cache.
 */
public final class MagicPathUtils {

    /** Face detection's score threshold (percent) for a face to count. */
    public static final int DETECT_THRESHOLD = 60;

    /** The folder of the template being worked on (initTemplate). */
    public static String rootPath = "";

    private MagicPathUtils() {
    }

    /** The magic's unpacked folder (it exists once the magic is downloaded). */
    public static String getMagicPath(SSZMediaMagicModel model) {
        if (model == null || TextUtils.isEmpty(model.getMagicId())) {
            return "";
        }
        return SSZMediaCacheManager.getInstance().controller.getResourcePath(102, model.getMagicId());
    }

    public static String buildMagicPath(SSZMediaMagicModel model) {
        return getMagicPath(model);
    }

    /** Where a prepared music is downloaded to: its folder in the music cache. */
    public static String getMusicPath(String musicId) {
        if (TextUtils.isEmpty(musicId)) {
            return "";
        }
        return SSZMediaCacheManager.getInstance().controller.getResourcePath(104, musicId) + File.separator + musicId;
    }

    /** The template's unpacked folder (it exists once the template is downloaded). */
    public static String getTemplateDir(String templateId) {
        return TextUtils.isEmpty(templateId) ? "" : SSZMediaCacheManager.getInstance().controller.getResourcePath(101, templateId);
    }

    /** Makes the template the one being worked on. */
    public static void initTemplate(String templateId) {
        rootPath = getTemplateDir(templateId);
    }

    /** The template's description file. */
    public static String getTemplateJsonPath(String templateId) {
        return getTemplateDir(templateId) + File.separator + "data.json";
    }

    /** The template's music. */
    public static String getTemplateMusicPath(String templateId) {
        return getTemplateDir(templateId) + File.separator + "music.mp3";
    }

    private static String functionPath(SSZFunctionID id) {
        BaseFunction function = FunctionManager.INSTANCE.getFunction(id);
        return function instanceof ResourceFunction ? ((ResourceFunction) function).getMResource().getFilePath() : "";
    }

    /** The face detection model. */
    public static String getModelPath() {
        return functionPath(SSZFunctionID.HUMAN_DETECT);
    }

    /** The face swap model of templates. */
    public static String getFaceSwapModelPath() {
        return functionPath(SSZFunctionID.TEMPLATE_FACE_SWAP);
    }

    public static int getDetectThreshold() {
        return DETECT_THRESHOLD;
    }
}
