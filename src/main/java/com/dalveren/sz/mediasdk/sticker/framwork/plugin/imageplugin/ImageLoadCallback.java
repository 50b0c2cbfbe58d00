/*
 * Picasso result handler for one image sticker, tied to the component and view model it was loaded
 * for. Success reports the sticker as loaded to the manager's stat service. Failure removes the
 * sticker from the manager, so a sticker whose image fails does not remain. Both paths log under
 * the component's tag.
 */
package com.dalveren.sz.mediasdk.sticker.framwork.plugin.imageplugin;

import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.squareup.picasso.Callback;

public class ImageLoadCallback implements Callback {
    public final ImageStickerVm vm;
    public final ImageStickerComponent component;

    public ImageLoadCallback(ImageStickerComponent imageStickerComponent, ImageStickerVm imageStickerVm) {
        this.component = imageStickerComponent;
        this.vm = imageStickerVm;
    }

    @Override
    public void onSuccess() {
        component.stickerContext.manager.statService.onStickerLoaded(vm);
        FeatureToggle2.logInfo("ImageStickerComponent", "onSuccess");
    }

    @Override
    public void onError(Exception e) {
        component.stickerContext.manager.removeSticker(vm);
        FeatureToggle2.logInfo("ImageStickerComponent", "onError");
    }
}
