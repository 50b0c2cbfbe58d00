package com.dalveren.sz.sellersupport.chat.feature.flashsale;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.es.R;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgFlashSale;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgFlashSaleItem;
import com.dalveren.sdk.modules.chat.ChatMessage2;
import com.dalveren.sz.sellersupport.chat.network.ChatNetworkUtils;
import com.dalveren.sz.sellersupport.chat.util.TickerScheduler;
import com.dalveren.sz.sellersupport.chat.view.base.BaseMessageView;
import com.dalveren.sz.sellersupport.chat.view.base.ProductTileView;
import com.squareup.wire.Message;

/**
 * Chat bubble for a flash sale message: at most four product tiles, the count-down to the sale's
 * end on the shared ticker, and the link to the shop's flash sale.
 */
public class FlashSaleMessageView extends BaseMessageView<Message> {
    public final SZFlashSaleView flashSaleView;

    public FlashSaleMessageView(Context context, boolean isOutgoing) {
        super(context, isOutgoing);
        flashSaleView = new SZFlashSaleView(context, null);
        int width = (int) (context.getResources().getDisplayMetrics().density * 280.0f + 0.5f);
        addView(flashSaleView, new LayoutParams(width, LayoutParams.WRAP_CONTENT,
                isOutgoing ? Gravity.END : Gravity.START));
    }

    @Override
    public void bindMessage(ChatMessage2 chatMessage, Message data, Object extra) {
        ChatMsgFlashSale sale = (ChatMsgFlashSale) data;
        SZFlashSaleView view = flashSaleView;
        TickerScheduler.removeListener(view);
        // A sale without products shows the failure cover instead of the content.
        if (sale == null || sale.flash_sale_item_list == null || sale.flash_sale_item_list.isEmpty()) {
            view.contentLayout.setVisibility(GONE);
            view.failedCoverLayout.setVisibility(VISIBLE);
            view.loadingProgress.setVisibility(GONE);
            view.tapToRetryText.setText(AppTools.getString(R.string.chat_voucher_load_fail));
            view.tapToRetryText.setVisibility(VISIBLE);
            return;
        }
        view.contentLayout.setVisibility(VISIBLE);
        view.failedCoverLayout.setVisibility(GONE);

        view.items.clear();
        for (ChatMsgFlashSaleItem item : sale.flash_sale_item_list) {
            ProductTileView tileView = new ProductTileView(view.getContext());
            tileView.priceView.setText(ChatNetworkUtils.formatPrice(item.price));
            tileView.setImage(ChatNetworkUtils.getImageUrl(item.image));
            // Sold-out tiles say so; a discount of 1 to 99 percent shows as the discount mark.
            long discount = item.discount == null ? 0L : item.discount;
            if (item.stock == null || item.stock <= 0L) {
                tileView.setCornerMark(AppTools.getString(R.string.chat_flashSale_SoldOut),
                        AppTools.getColor(R.color.sz_generic_discount_corner_mark_bg_color_inactive),
                        AppTools.getColor(R.color.white));
            } else if (discount > 0L && discount < 100L) {
                int[] colors = new int[2];
                CharSequence mark = ChatNetworkUtils.getDiscountMark(discount, colors);
                tileView.setCornerMark(mark, colors[0], colors[1]);
            } else {
                tileView.setCornerMark("", 0, 0);
            }
            tileView.setOnClickListener(new FlashSaleItemClickListener(view, sale, item, chatMessage));
            view.items.add(tileView);
            if (view.items.size() >= 4) {
                break;
            }
        }
        view.tilingLayout.setViews(view.items);

        view.viewAllText.setOnClickListener(new FlashSaleButtonClickListener(view, sale, chatMessage));
        view.setViewAllEnabled(true);
        view.countDownView.notifyText.setText(AppTools.getString(R.string.chat_flashSale_endsin));
        view.countDownView.setCountDownTextVisible(true);
        view.endTime = sale.end_time == null ? 0 : sale.end_time;
        // The shared ticker counts down from now on; this first tick shows the time left at once.
        TickerScheduler.addListener(view);
        view.onTick(System.currentTimeMillis());
    }

    /** A card shown again after it left the window counts down again. */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        refresh();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        TickerScheduler.removeListener(flashSaleView);
    }
}
