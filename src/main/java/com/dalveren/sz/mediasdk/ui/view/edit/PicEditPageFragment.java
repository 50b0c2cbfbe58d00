/*
 * Edit page fragment that shows one picture: initLayout sizes the image view from the context's
 * video dimensions, and loadImage takes the path from the bottom bar entity and loads it with
 * Picasso at high priority. Large pictures are downscaled so their longer side is 2500 pixels, and
 * a callback then resizes the view to the loaded image.
 */
package com.dalveren.sz.mediasdk.ui.view.edit;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.loader.MediaPicasso;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;

public class PicEditPageFragment extends BaseEditPageFragment implements EditPlaybackController {

    public AppCompatImageView imageView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.media_sdk_fragment_edit_pic_page, container, false);
    }

    @Override
    public void loadImage() {
        MediaEditBottomBarEntity bottomBarEntity = this.context.bottomBarEntity;
        // With no entity there is no path, so nothing is loaded.
        if(bottomBarEntity == null ){
            return;
        }
        ImageView imageView = this.imageView;
        String uri = bottomBarEntity.getPath();

        com.squareup.picasso.Picasso.Priority priority = com.squareup.picasso.Picasso.Priority.HIGH;

        Context context = imageView.getContext();
        // Loading happens only when FeatureToggle2.isPathValid returns false for the path;
        // otherwise the view stays empty.
        if (!FeatureToggle2.isPathValid(uri)){
            int ret = FeatureToggle2.getExifRotation(uri);
            // A 90 or 270 degree EXIF rotation turns the picture sideways, so the decoded width
            // and height are swapped below.
            boolean rotated = ret == 90 || ret == 270;
            int width = 0, height = 0;

            BitmapFactory.Options options = new BitmapFactory.Options();
            // A bounds-only decode reads the size without allocating pixels; if the file cannot be
            // decoded both outputs are -1 and no target is set.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(uri, options);
            if (rotated) {
                width = options.outHeight;
                height = options.outWidth;
            } else {
                width = options.outWidth;
                height = options.outHeight;
            }

            // only images whose longer side exceeds the limit are resized
            int newMaxSize = 2500;
            int targetWidth = 0, targetHeight = 0;
            // Integer math, e.g. 4000x3000 gives 2500 by 3000*2500/4000 = 1875; a square picture
            // matches neither branch and keeps zero targets.
            if (width > height && width > newMaxSize) {
                targetWidth = newMaxSize;
                targetHeight = height * newMaxSize / width;
            } else if (height > width && height > newMaxSize) {
                targetHeight = newMaxSize;
                targetWidth = width * newMaxSize / height;
            }

            // Zero targets mean the picture is small, square or unreadable, so it loads at full
            // size.
            if (targetWidth == 0 || targetHeight == 0) {
                com.squareup.picasso.RequestCreator creator = MediaPicasso.getPicasso(context)
                        .load(FeatureToggle2.toFileUri(uri));
                creator.priority(priority);
                creator.into(imageView,
                        new ImageFitFallbackCallback(imageView));
            } else {
                com.squareup.picasso.RequestCreator creator = MediaPicasso.getPicasso(context)
                        .load(FeatureToggle2.toFileUri(uri));
                creator.priority(priority);
                creator.resize(targetWidth, targetHeight);
                // Keeps Picasso from enlarging a picture already smaller than the target.
                creator.onlyScaleDown();
                creator.into(imageView,
                        new ImageFitCallback(imageView));
            }
        }
    }

    @Override
    public void initLayout(FrameLayout view) {
        super.initLayout(view);
        this.imageView = (AppCompatImageView) view.findViewById(R.id.image_view);

        int width = context.videoWidth;
        int height = context.videoHeight;
        FrameLayout.LayoutParams layoutParams;
        // Only height is checked; a positive height uses width and height as fixed sizes,
        // otherwise the view fills its parent.
        if (height > 0) {
            layoutParams = new FrameLayout.LayoutParams(width, height);
        } else {
            layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
        }
        this.imageView.setLayoutParams(layoutParams);
    }

}
