package com.dalveren.app.ui.chat.cell;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.ixtefen.android.appkit.tools.helper.Dimens;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.viewmodel.chat.ChatStickerMessage;
import com.dalveren.app.helper.StickerHelper;
import com.dalveren.app.ui.base.BaseCell2;
import com.dalveren.app.util.ImageLoaderHolder;
import com.dalveren.core.imageloader.RequestBuilder;

/**
 * The cell of a sticker message: the sticker's picture from its pack, fitted into a square.
 */
public final class ChatStickerCell extends AppCompatImageView implements BaseCell2 {

    public ChatStickerCell(Context context) {
        super(context);
        int size = Dimens.imageSizeHalf * 2;
        setLayoutParams(new FrameLayout.LayoutParams(size, size));
    }

    @Override
    public void bind(Object data) {
        ChatStickerMessage message = (ChatStickerMessage) data;
        String url = StickerHelper.getStickerUrl(message, ShopeeApplication.get());
        RequestBuilder request = ImageLoaderHolder.getImageLoader().getRequestManager(getContext()).load(url);
        request.scaleType = com.dalveren.core.imageloader.ScaleType.FIT_CENTER;
        request.into(this);
    }
}
