package com.dalveren.sz.mediasdk.ui.view.fontpicker;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.widget.TextView;

import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.function.base.SSZFunctionID;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * The text sticker's fonts by id: 0 is the built-in bold default, 1 to 4 are the downloaded fonts
 * that the font functions register once their files are ready. Holds the function ids still to
 * prepare and the draft request waiting for them (callback).
 */
public class FontPickerHelper {
    private static final String TAG = "SSZFontPickerHelper";
    private static final String[] FONT_NAMES = {"Classic", "Playful", "Rounded", "Fancy", "Artistic"};

    public static final FontPickerHelper instance = new FontPickerHelper();
    public static final SortedMap<Integer, FontItem> fontMap = new TreeMap<>();
    public static final List<SSZFunctionID> functionIds = new ArrayList<>();
    public static boolean needRefresh;
    public static boolean preparingDefaultFont;
    public static FontPickerCallback callback;

    static {
        fontMap.put(0, new FontItem(FONT_NAMES[0], Typeface.DEFAULT_BOLD, true, null));
    }

    public interface FontPickerCallback {
        /** A font's file is in place (or failed to load) and the font is in the map. */
        void onFontRegistered(int fontId, boolean success);
    }

    /** Loads the font file at path under fontId and tells the waiting request. */
    public void registerFont(int fontId, String path) {
        Typeface typeface = null;
        if (path != null && new File(path).exists()) {
            try {
                typeface = Typeface.createFromFile(path);
            } catch (RuntimeException e) {
                FeatureToggle2.logError(TAG, "registerFont " + fontId + " " + path + " " + e);
            }
        }
        boolean success = typeface != null;
        if (success) {
            fontMap.put(fontId, new FontItem(getFontName(fontId), typeface, fontId == 0, path));
        }
        FeatureToggle2.logInfo(TAG, "registerFont " + fontId + " success=" + success);
        needRefresh = true;
        FontPickerCallback waiting = callback;
        if (waiting != null) {
            waiting.onFontRegistered(fontId, success);
        }
    }

    /** Sets the font with fontId on textView, or the default font when it isn't loaded. */
    public void applyFont(TextView textView, int fontId) {
        FontItem item = fontMap.get(fontId);
        if (item == null || item.typeface == null) {
            item = fontMap.get(0);
        }
        if (item == null) {
            return;
        }
        textView.setTypeface(item.typeface);
        Paint paint = textView.getPaint();
        paint.setFakeBoldText(item.fakeBold);
    }

    /** The font's name as tracking reports it. */
    public String getFontType(int fontId) {
        return getFontName(fontId);
    }

    public String getFontName(int fontId) {
        return fontId >= 0 && fontId < FONT_NAMES.length ? FONT_NAMES[fontId] : FONT_NAMES[0];
    }
}
