package com.dalveren.app.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.ixtefen.android.appkit.tools.helper.Dimens;
import com.dalveren.app.apm.network.tcp.AppUtil;
import com.dalveren.core.imageloader.RequestBuilder;
import com.dalveren.core.imageloader.ScaleType;
import com.dalveren.es.R;

import java.util.List;

/**
 * Shows the first image of an image-key list (an order's item images) as a square, centre-cropped
 * thumbnail.
 */
public class ImageListLoader {
    private final Context context;

    public ImageListLoader(Context context) {
        this.context = context;
    }

    public void load(List<String> images, ImageView target) {
        String image = images == null || images.isEmpty() ? null : images.get(0);
        String imageUrl = TextUtils.isEmpty(image) ? null : AppUtil.getThumbnailUrl(image);
        int size = Dimens.imageSizeHalf * 2;
        RequestBuilder request = ImageLoaderHolder.getImageLoader().getRequestManager(context).load(imageUrl);
        request.placeholder(R.drawable.com_ixtefen_shopee_ic_product_default);
        request.overrideSize(size, size);
        request.scaleType = ScaleType.CENTER_CROP;
        request.into(target);
    }
}
