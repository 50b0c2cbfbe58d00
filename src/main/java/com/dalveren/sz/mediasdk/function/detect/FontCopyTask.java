/*
 * Copies the default bold font from the app assets to the path held in fontName, then tells the
 * owning function through onFontCopied. The owner is notified whether or not the copy worked, so a
 * failed copy shows up only as a missing file. The task returns kotlin.Unit in every case that
 * ends normally.
 */
package com.dalveren.sz.mediasdk.function.detect;

import android.content.res.AssetManager;

import java.io.File;
import java.util.concurrent.Callable;

import com.dalveren.sz.mediasdk.MediaSdkUtils;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;

public final class FontCopyTask<V> implements Callable {
    public final EditTextFontDefaultFunction owner;
    public final String fontName;

    @Override
    public final Object call() {
        try {
            AssetManager assets = MediaSdkUtils.appContext.getAssets();
            // copy the bundled default font to the target path
            try {
                if (!FeatureToggle2.writeStreamToFile(this.fontName, assets.open("fonts/Roboto-Bold.ttf"))) {
                    // a partial copy must not pass for the font; the owner then reports it missing
                    new File(this.fontName).delete();
                }
            } catch (Exception e) {
                // Copy errors are only printed; control still reaches onFontCopied below.
                e.printStackTrace();
            }

            this.owner.onFontCopied(this.fontName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return kotlin.Unit.INSTANCE;
    }

    public FontCopyTask(EditTextFontDefaultFunction editTextFontDefaultFunction, String str) {
        this.owner = editTextFontDefaultFunction;
        this.fontName = str;
    }
}
