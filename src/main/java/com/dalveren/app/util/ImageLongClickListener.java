package com.dalveren.app.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.view.View;

import com.dalveren.app.manager.ImageManager;

/**
 * A long press on an image offers items (the first saves the image to the phone's photos): the
 * picture is written to the pictures folder and handed to the media scanner so the gallery shows
 * it.
 */
public class ImageLongClickListener implements View.OnLongClickListener {
    public final Context context;
    public final CharSequence[] items;
    public final ImageLongPressTarget target;

    public ImageLongClickListener(Context context, CharSequence[] items, ImageLongPressTarget target) {
        this.context = context;
        this.items = items;
        this.target = target;
    }

    @Override
    public boolean onLongClick(View v) {
        final Bitmap bitmap = target.getBitmap();
        if (bitmap == null) {
            return false;
        }
        new AlertDialog.Builder(context)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            saveToPhoto(bitmap);
                        }
                    }
                })
                .show();
        return true;
    }

    public void saveToPhoto(Bitmap bitmap) {
        String path = ImageManager.getInstance().saveBitmap(bitmap, "IMG_" + System.currentTimeMillis() + ".jpg");
        if (path != null) {
            MediaScannerConnection.scanFile(context, new String[]{path}, new String[]{"image/jpeg"}, null);
        }
    }
}
