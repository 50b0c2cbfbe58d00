/*
 * Static helpers that turn SDK state into the string and number values placed in tracking events.
 * The page-tag methods read the shared ActivityStack for the top and previous activity. They look
 * names up in PageTagRegistry or a switch, and fall back to the business config's from-page. The
 * other helpers map capture types, music flags, ratios and numeric strings. None of them keeps
 * state of its own.
 */
package com.dalveren.sz.mediasdk.util.track;

import android.app.Activity;
import android.text.TextUtils;

import com.dalveren.sz.mediasdk.ActivityStack;
import com.dalveren.sz.mediasdk.config.SSZMediaGeneralConfig;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.utils.view.MediaViewUtils;

import java.text.DecimalFormat;
import java.util.Stack;

public class TrackUtils {

    public static final String TAG = "f";

    /**
     * Null or empty gives "", "photo" gives "single_capture", and any other value, e.g. "video",
     * gives "mixed_interaction".
     */
    public static String toCaptureType(String type) {
        if (type == null || type.isEmpty()) {
            return "";
        }
        if ("photo".equals(type)) {
            return "single_capture";
        }
        return "mixed_interaction";

    }

    /**
     * A null name throws NullPointerException from the string switch, and unknown names return "".
     * This list also covers SSZMediaAlbumSingleChoiceActivity, which
     * PageTagRegistry.activityPageNames lacks.
     */
    public static String getPageTagByActivity(String activityName) {
        String pageTag = "";
        switch (activityName) {
            case "SSZMediaActivity":
                pageTag = "video_create_page";
                break;
            case "SSZMusicChooseActivity":
                pageTag = "music_library_page";
                break;
            case "SSZTransitionEffectsActivity":
                pageTag = "media_effect_page";
                break;
            case "SSZMediaEditActivity":
                pageTag = "video_edit_page";
                break;
            case "SSZMediaTrimmerActivity":
                pageTag = "trimmer_edit_page";
                break;
            case "SSZMagicEffectEditActivity":
                pageTag = "magic_select_page";
                break;
            case "SSZMediaTemplatePreviewActivity":
                pageTag = "media_template_preview_page";
                break;
            case "SSZMediaVoiceOverActivity":
                pageTag = "voiceover_page";
                break;
            case "SSZMediaStickerDurationActivity":
                pageTag = "duration_edit_page";
                break;
            case "SSZMediaAlbumSingleChoiceActivity":
                pageTag = "video_library_page";
                break;
        }
        return pageTag;
    }

    /**
     * Returns 0 for null, empty, non-numeric or out-of-range input. For example, "42" gives 42 but
     * "3000000000" gives 0, so a 0 result cannot tell "0" from bad input.
     */
    public static int parseIntSafe(String str) {
        int result = 0;
        try {
            result = Integer.parseInt(str);
        } catch (NumberFormatException exception) {
            FeatureToggle2.log(TAG, "Not number format: " + exception.getMessage());
        }
        return result;
    }

    public static String toCaptureTypeAlt(String type) {
        if (type == null || type.isEmpty()) {
            return "";
        }
        if ("photo".equals(type)) {
            return "single_capture";
        }
        return "mixed_interaction";
    }

    /**
     * Returns 0 for a null array or an index at or past the end. i must not be negative, and a
     * null element throws on unboxing.
     */
    public static int getIntAt(int i, Integer[] array) {
        if (array == null) {
            return 0;
        }
        if (i >= array.length) {
            return 0;
        }
        return array[i];
    }

    /**
     * musicInfo must be non-null. Local music always reports author id "0"; otherwise the stored
     * authorId is returned.
     */
    public static String getMusicAuthorId(MusicInfo musicInfo) {
        return musicInfo.isLocalMusic ? "0" : musicInfo.authorId;
    }

    /**
     * Returns "" when no activity is on top of the stack, whatever the fragment. Otherwise it
     * returns the fragment's registered tag, e.g. "SSZNewMediaFragment" gives
     * "video_library_page", or "" if the fragment is unregistered.
     */
    public static String getPrePageTag(String fragmentName) {
        String prePageTag = "";
        if (TextUtils.isEmpty(getCurrentActivityName())) {
            return prePageTag;
        }

        if (PageTagRegistry.fragmentPageNames.containsKey(fragmentName)) {
            prePageTag = PageTagRegistry.fragmentPageNames.get(fragmentName);
        }
        return prePageTag;
    }

    // 这个是才是 prePage
    public static String getPrePageTagWithPreActivity(String businessId, String fragmentName) {
        String stackTag = ActivityStack.TAG;
        ActivityStack activityStack = ActivityStack.InstanceHolder.INSTANCE;
        Stack<Activity> activities = activityStack.activityStack;
        // the activity below the top of the stack is the previous page
        Activity preActivity;
        if (activities != null && !activities.isEmpty() && activityStack.activityStack.size() >= 2) {
            Stack<Activity> stack = activityStack.activityStack;
            preActivity = stack.elementAt(stack.size() - 2);
        } else {
            preActivity = null;
        }
        String stackPreActivityName = preActivity != null ? preActivity.getClass().getSimpleName() : "";
        FeatureToggle2.log(TAG, " getPrePageTag: stackActName = " + stackPreActivityName);
        String prePageTag;
        // With no previous activity, a fragment name selects that fragment's tag. Without a
        // fragment name, the business config's from-page is used, or "" when there is no config
        // for businessId.
        if (TextUtils.isEmpty(stackPreActivityName)) {
            if (TextUtils.isEmpty(fragmentName)) {
                SSZMediaGeneralConfig cfg = MediaViewUtils.getGeneralConfig(businessId);
                if (cfg != null) {
                    prePageTag = cfg.getFromPage();
                } else {
                    prePageTag = "";
                }
            } else {
                prePageTag = getPrePageTag(fragmentName);
            }
        } else {
            FeatureToggle2.log(TAG, " getPrePageTagWithPreActivity: subPageName = " + fragmentName + " stackPreActivityName = " + stackPreActivityName);
            getCurrentActivityName();
            // The fragment decides the tag only when the previous activity is in activityNames,
            // which holds only SSZMediaActivity. For example, a stack of SSZMediaActivity then
            // SSZMediaEditActivity with fragment SSZMediaTakeFragment gives "video_create_page".
            // Any other previous activity is looked up by its own name.
            if (!TextUtils.isEmpty(fragmentName)&&PageTagRegistry.activityNames.contains(stackPreActivityName)) {
                prePageTag = getPrePageTag(fragmentName);
            } else {
                prePageTag = getPageTagByActivity(stackPreActivityName);
            }

            FeatureToggle2.log(TAG, " getPrePageTagWithPreActivity: prePageTag = " + prePageTag);
        }

        String result = "";
        // Guards against a null tag from the config or registry, so callers always get a string.
        if (prePageTag != null) {
            result = prePageTag;
        }

        return result;
    }

    /**
     * "###.##" keeps at most two decimals and drops trailing zeros, using the default locale's
     * symbols: 1.5f gives "1.5X" and 2.0f gives "2X".
     */
    public static String formatRatio(float ratio) {
        DecimalFormat df2 = new DecimalFormat("###.##");
        String ratioOutput = String.format("%sX", df2.format(ratio));

        return ratioOutput;
    }

    public static String getCurrentActivityName() {
        String stackTag = ActivityStack.TAG;
        Activity act = ActivityStack.InstanceHolder.INSTANCE.getTopActivity();
        if (act != null) {
            return act.getClass().getSimpleName();
        } else {
            return "";
        }
    }

    public static String getSourceType(boolean isLocalMusic) {
        return isLocalMusic ? "local" : "hot";
    }

}
