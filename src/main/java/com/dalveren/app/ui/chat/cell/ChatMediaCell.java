package com.dalveren.app.ui.chat.cell;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixtefen.android.appkit.tools.helper.DimenHelper;
import com.ixtefen.android.appkit.tools.helper.Dimens;
import com.dalveren.app.apm.network.tcp.AppUtil;
import com.dalveren.app.data.viewmodel.chat.ChatOfferMessage;
import com.dalveren.app.ui.base.BaseCell2;
import com.dalveren.app.util.ImageLoaderHolder;
import com.dalveren.core.imageloader.RequestBuilder;
import com.dalveren.core.imageloader.ScaleType;
import com.dalveren.es.R;

/**
 * The cell of an offer message: the item's picture and name, the offered price and quantity, and
 * the offer's state line (the message text). The views are built on the first onFinishInflate;
 * the bubble host is not used.
 */
public final class ChatMediaCell extends LinearLayout implements BaseCell2 {
    public boolean initialized = false;
    private final boolean isMine;
    public ImageView itemImageView;
    public TextView itemNameView;
    public TextView priceView;
    public TextView statusView;

    public ChatMediaCell(Context context, ChatBubbleContent host, boolean isMine) {
        super(context);
        this.isMine = isMine;
    }

    @Override
    public void onFinishInflate() {
        if (!initialized) {
            initialized = true;
            Context context = getContext();
            setOrientation(HORIZONTAL);
            setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            int padding = DimenHelper.spacing;
            setPadding(padding, padding, padding, padding);
            int textColor = ContextCompat.getColor(context, isMine ? R.color.white : R.color.black87);

            itemImageView = new ImageView(context);
            LayoutParams imageParams = new LayoutParams(Dimens.imageSizeHalf, Dimens.imageSizeHalf);
            imageParams.rightMargin = padding;
            addView(itemImageView, imageParams);

            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(VERTICAL);
            itemNameView = new TextView(context);
            itemNameView.setMaxLines(2);
            itemNameView.setEllipsize(TextUtils.TruncateAt.END);
            priceView = new TextView(context);
            statusView = new TextView(context);
            itemNameView.setTextColor(textColor);
            priceView.setTextColor(textColor);
            statusView.setTextColor(textColor);
            texts.addView(itemNameView);
            texts.addView(priceView);
            texts.addView(statusView);
            addView(texts);
        }
        super.onFinishInflate();
    }

    @Override
    public void bind(Object data) {
        ChatOfferMessage offer = (ChatOfferMessage) data;
        itemNameView.setText(offer.getItemName());
        priceView.setText(offer.getPriceString() + " x " + offer.getQuantity());
        statusView.setText(offer.getText());
        String imageUrl = TextUtils.isEmpty(offer.getImageUrl()) ? null : AppUtil.getThumbnailUrl(offer.getImageUrl());
        RequestBuilder request = ImageLoaderHolder.getImageLoader().getRequestManager(getContext()).load(imageUrl);
        request.placeholder(R.drawable.com_ixtefen_shopee_ic_product_default);
        request.overrideSize(Dimens.imageSizeHalf, Dimens.imageSizeHalf);
        request.scaleType = ScaleType.CENTER_CROP;
        request.into(itemImageView);
    }
}
