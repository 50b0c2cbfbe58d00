/*
 * Static lookup tables that map activity and fragment simple class names to the page tags sent in
 * tracking events. They are filled once, in a static initializer, when the class loads. TrackUtils
 * reads fragmentPageNames and activityNames. The tables are public and mutable, so any code can
 * change them at run time.
 */
package com.dalveren.sz.mediasdk.util.track;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class PageTagRegistry {
    public static HashMap<String, String> activityPageNames = new HashMap<String, String>();
    /**
     * Activities whose hosted fragment decides the previous-page tag; holds only SSZMediaActivity.
     */
    public static Set<String> activityNames = new HashSet<String>();
    public static Map<String, String> fragmentPageNames = new HashMap<String, String>();

    static {
        activityPageNames.put("SSZMediaActivity", "video_create_page");
        activityPageNames.put("SSZMusicChooseActivity", "music_library_page");
        activityPageNames.put("SSZTransitionEffectsActivity", "media_effect_page");
        activityPageNames.put("SSZMediaEditActivity", "video_edit_page");
        activityPageNames.put("SSZMediaTrimmerActivity", "trimmer_edit_page");
        activityPageNames.put("SSZMagicEffectEditActivity", "magic_select_page");
        activityPageNames.put("SSZMediaTemplatePreviewActivity", "media_template_preview_page");
        activityPageNames.put("SSZMediaVoiceOverActivity", "voiceover_page");
        activityPageNames.put("SSZMediaStickerDurationActivity", "duration_edit_page");

        activityNames.add("SSZMediaActivity");

        fragmentPageNames.put("SSZMediaTakeFragment", "video_create_page");
        fragmentPageNames.put("SSZNewMediaFragment", "video_library_page");
    }
}
