/*
 * Manages the downloadable PT font resource, id 1000. Any completion, whatever the result code,
 * registers the font file with FontPickerHelper under key 1, while reset only sets needRefresh on
 * the picker. needsUpdate extends the base check: a resource that is current but missing its font
 * file is wiped and reported as needing an update.
 */
package com.dalveren.sz.mediasdk.function.detect;

import java.io.File;

import com.dalveren.sz.mediasdk.function.base.ResourceFunction;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.resource.bean.SSZFunctionResource;
import com.dalveren.sz.mediasdk.ui.view.fontpicker.FontPickerHelper;

public final class PickPTFontFunction extends ResourceFunction {
    public final String tag4 = "SSZPickPTFontFunction";

    @Override
    public int getResourceId() {
        return 1000;
    }

    @Override
    public SSZFunctionResource createResource() {
        return new SSZFunctionResource(105, 1000);
    }

    @Override
    public void onCompleted(int result) {
        FeatureToggle2.log(tag4, "function onCompleted  errCode:" + result);

        FontPickerHelper.instance.registerFont(1, resolveFontFile());
    }

    @Override
    public void reset() {
        FeatureToggle2.logInfo(tag4, "Unregister font: 1000");
        FontPickerHelper helper = FontPickerHelper.instance;
        FontPickerHelper.needRefresh = true;
    }

    @Override
    public boolean needsUpdate() {
        boolean needsUpdate = super.needsUpdate();
        // The disk check only matters when the base class says no update is needed.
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
        // The font is expected directly inside the resource's local folder, under this fixed file
        // name.
        return getMResource().getLocalPath() + File.separator + "ParaType - CourierTT Bold.ttf";
    }
}
