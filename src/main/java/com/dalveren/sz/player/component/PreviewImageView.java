/*
 * Full-size, centred image placed over the player as a preview. It loads either asynchronously
 * from a URI through the media Picasso instance or synchronously by decoding a file path. Its
 * visibility follows the player: it is hidden in states 3 and 4 or on event 3902, and shown in
 * states other than 5, 6 and 7 or when onShow is called. It ignores the controller it is given.
 */
package com.dalveren.sz.player.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.loader.MediaPicasso;
import com.dalveren.sz.player.controller.PlayerComponent;
import com.dalveren.sz.player.controller.PlayerComponentUtils;
import com.dalveren.sz.player.controller.PlayerWrapper;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class PreviewImageView extends AppCompatImageView implements PlayerComponent {
    public PreviewImageView(Context context) {
        super(context, null, 0);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        setLayoutParams(layoutParams);
        setScaleType(ScaleType.FIT_CENTER);

    }

    public void loadImage(Uri uri)
    {
        RequestCreator requestCreator = MediaPicasso.getPicasso(getContext()).load(uri);
        // RGB_565 stores two bytes per pixel with no alpha, half the memory of ARGB_8888; HIGH
        // priority asks Picasso to run this request ahead of normal ones.
        requestCreator.config(Bitmap.Config.RGB_565);
        requestCreator.priority(Picasso.Priority.HIGH);
        // The callback is null, so load success or failure is not reported.
        requestCreator.into(this, null);
    }

    public void loadImageFromPath(String path)
    {
        // Blank or whitespace-only paths are skipped, leaving any current image in place.
        if (!FeatureToggle2.isEmpty(path) && path.trim().length() != 0)
        {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.RGB_565;

            // BitmapFactory.decodeFile returns null when the file cannot be decoded, and
            // setImageBitmap(null) then clears the image.
            Bitmap bitmap = FeatureToggle2.isEmpty(path) ? null : BitmapFactory.decodeFile(path, options);

            this.setImageBitmap(bitmap);
        }
    }

    @Override
    public void attachController(PlayerWrapper controller) {

    }

    @Override
    public void onPlayState(int playState) {
        if(playState == 3
                || playState == 4) {
            // keep invisible
            setVisibility(INVISIBLE);
        } else {
            // States 5, 6 and 7 keep whatever visibility the view already has; every other state
            // shows the preview.
            if(playState != 5
                    && playState != 6
                    && playState != 7) {
                setVisibility(VISIBLE);
            }
        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean shouldAttachView() {
        return true;
    }

    @Override
    public void onShow() {
        setVisibility(View.VISIBLE);
    }

    @Override
    public void onHide() {
        PlayerComponentUtils.onHide(this);
    }

    @Override
    public void onPlayEvent(int event, Bundle bundle) {
        if(event == 3902) {
            setVisibility(INVISIBLE);
        }
    }
}
