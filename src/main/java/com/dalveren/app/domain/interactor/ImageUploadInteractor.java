package com.dalveren.app.domain.interactor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ixtefen.android.appkit.eventbus.EventBusMessage;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.util.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Prepares a picked image for upload: the image at imagePath is scaled down to at most MAX_SIDE
 * pixels on its long side and saved as a JPEG in the cache folder, whose path is posted as
 * IMAGE_PROCESSED on the network bus. An image that can't be read or written posts nothing.
 */
public class ImageUploadInteractor extends BaseInteractor {

    public static final int MAX_SIDE = 1024;

    public String imagePath;

    public ImageUploadInteractor(EventBus eventBus) {
        super(eventBus);
    }

    @Override
    public String getName() {
        return "ImageUploadInteractor";
    }

    @Override
    public void execute2(InteractorData data) {
        if (imagePath == null) {
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
        if (bitmap == null) {
            return;
        }
        int longSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longSide > MAX_SIDE) {
            float scale = MAX_SIDE / (float) longSide;
            bitmap = Bitmap.createScaledBitmap(bitmap,
                    Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        File output = new File(ShopeeApplication.get().getCacheDir(), "upload_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(output)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        } catch (IOException e) {
            return;
        }
        com.ixtefen.android.appkit.eventbus.EventBus.post("IMAGE_PROCESSED",
                new EventBusMessage(output.getAbsolutePath()),
                com.ixtefen.android.appkit.eventbus.EventBus.BusType.NETWORK_BUS);
    }
}
