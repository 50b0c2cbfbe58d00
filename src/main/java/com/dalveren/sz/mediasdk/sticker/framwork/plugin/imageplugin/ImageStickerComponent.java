/*
 * Sticker component that shows one image sticker. createView() inflates the item layout and keeps
 * its ImageView, bindStickerVm() sizes that view and loads the image through Picasso, and
 * showView() and hideView() toggle it by image alpha rather than view visibility. createView()
 * must run before the other methods, since they all use imageView.
 */
package com.dalveren.sz.mediasdk.sticker.framwork.plugin.imageplugin;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.mediautils.loader.MediaPicasso;
import com.dalveren.sz.mediasdk.sticker.framwork.BaseStickerComponent;
import com.dalveren.sz.mediasdk.sticker.framwork.StickerContext;
import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;

public class ImageStickerComponent extends BaseStickerComponent {
    public ImageView imageView;
    /**
     * Cleared by hideView() and set by showView(); AlphaResetRunnable reads it before zeroing alpha.
     */
    public boolean visible;

    public ImageStickerComponent(final StickerContext cm) {
        super(cm);
        visible = true;
    }

    @Override
    public void showView() {
        visible = true;
        // 255 is full opacity, applied at once, unlike the delayed hide.
        imageView.setImageAlpha(255);
    }

    @Override
    public void hideView() {
        // Alpha drops to 0 only after 50 ms, and not at all if showView() runs first.
        visible = false;
        imageView.postDelayed(new AlphaResetRunnable(this), 50);
    }

    @Override
    public void bindStickerVm(StickerVm stickerVm) {
        // Throws ClassCastException for any other StickerVm subtype.
        ImageStickerVm vm = (ImageStickerVm) stickerVm;
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // Sizes the view in raw pixels from the model, so a 300 by 200 sticker stays 300 by 200
        // pixels on any screen density.
        layoutParams.width = vm.pixelWidth;
        layoutParams.height = vm.pixelHeight;
        imageView.setLayoutParams(layoutParams);

        // The result goes to ImageLoadCallback: success reports stats, and an error removes this
        // sticker.
        MediaPicasso.getPicasso(this.context).load(vm.url).into(imageView, new ImageLoadCallback(this, vm));
    }

    @Override
    public View createView() {
        View rootView = LayoutInflater.from(context).inflate(R.layout.meida_sticker_layout_photo_editor_sticker_image_item_view, this.getContainer(), false);
        imageView = (ImageView) rootView.findViewById(R.id.iv_image);
        return rootView;
    }
}
