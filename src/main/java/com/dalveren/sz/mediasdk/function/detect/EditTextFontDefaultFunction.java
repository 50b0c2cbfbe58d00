package com.dalveren.sz.mediasdk.function.detect;

import com.dalveren.sz.mediasdk.function.base.BaseFunction;
import com.dalveren.sz.mediasdk.function.base.FunctionProgressListener;
import com.dalveren.sz.mediasdk.mediautils.cache.SSZMediaCacheManager;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.ui.view.fontpicker.FontPickerHelper;

import java.io.File;

import bolts.Task;

/**
 * The text sticker's default font: copies the bundled bold font into the font cache once and
 * registers it as font 0.
 */
public class EditTextFontDefaultFunction extends BaseFunction {
    private static final String TAG = "SSZEditTextFontDefaultFunction";

    public String getFontPath() {
        return SSZMediaCacheManager.getInstance().controller.getDownloadDir(105, "default")
                + File.separator + "Roboto-Bold.ttf";
    }

    @Override
    public boolean isReady() {
        return new File(getFontPath()).exists();
    }

    @Override
    public void addListener(FunctionProgressListener listener) {
        super.addListener(listener);
        if (isRunning()) {
            return;
        }
        setRunning(true);
        if (isReady()) {
            onFontCopied(getFontPath());
        } else {
            Task.callInBackground(new FontCopyTask<>(this, getFontPath()));
        }
    }

    /** Registers the copied font and reports the result (-1 when the file is missing). */
    public void onFontCopied(String path) {
        boolean exists = new File(path).exists();
        FeatureToggle2.logInfo(TAG, "default font ready: " + exists + " " + path);
        if (exists) {
            FontPickerHelper.instance.registerFont(0, path);
        }
        finish(exists ? 0 : -1);
    }
}
