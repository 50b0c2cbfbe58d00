/*
 * Manages the downloadable AT font resource, id 1004. When the download finishes, it registers the
 * font file with FontPickerHelper under key 4, whatever the result code, and reset only flags the
 * picker for a refresh. needsUpdate adds a file check on top of the base check, so a resource that
 * looks current but lacks its font file is deleted and fetched again.
 */
package com.dalveren.sz.mediasdk.function.detect;

import java.io.File;

import com.dalveren.sz.mediasdk.function.base.ResourceFunction;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.resource.bean.SSZFunctionResource;
import com.dalveren.sz.mediasdk.ui.view.fontpicker.FontPickerHelper;

public final class PickATFontFunction extends ResourceFunction {
    public final String tag2 = "SSZPickATFontFunction";

    @Override
    public boolean isReady() {
        return super.isReady();
    }

    @Override
    public int getResourceId() {
        return 1004;
    }

    @Override
    public SSZFunctionResource createResource() {
        return new SSZFunctionResource(105, 1004);
    }

    @Override
    public void onCompleted(int result) {
        FeatureToggle2.log(tag2, "function onCompleted  errCode:" + result);

        FontPickerHelper.instance.registerFont(4, resolveFontFile());
    }

    @Override
    public void reset() {
        FeatureToggle2.logInfo(tag2, "Unregister font: 1004");
        FontPickerHelper helper = FontPickerHelper.instance;
        FontPickerHelper.needRefresh = true;
    }

    @Override
    public boolean needsUpdate() {
        boolean needsUpdate = super.needsUpdate();
        // The file check runs only when the base class considers the resource current; an update
        // the base class already needs is returned unchanged.
        if (!needsUpdate) {
            File fontFile = new File(resolveFontFile());
            // font file is missing: clear the resource folder so it is fetched again
            if (!fontFile.exists()) {
                FeatureToggle2.deleteFile(new File(getMResource().getLocalPath()));
                needsUpdate = true;
            }
        }
        return needsUpdate;
    }

    public final String resolveFontFile() {
        // For a local path /data/res this gives /data/res/Aveny-TPRO-Regular.ttf.
        return getMResource().getLocalPath() + File.separator + "Aveny-TPRO-Regular.ttf";
    }
}
