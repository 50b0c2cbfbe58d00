/*
 * Renders a bundle-deal chat message as up to four product tiles, a rule line and a timing line,
 * and picks an incoming or outgoing layout when constructed. bindMessage casts the message and
 * shows a failure cover if the payload, its items or the chat context is missing. Otherwise it
 * selects and builds the tiles, formats the rule text by rule type, and sets a not-started,
 * running or ended state from the current time. All results go into the inflated SZBundleDealView,
 * whose tile list is refilled on every bind. Tile and "view all" taps go to listener objects that
 * get the deal, the item and the chat context.
 */
package com.dalveren.sz.sellersupport.chat.feature.bundledeal;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;

import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.es.R;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgBundleDeal;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgBundleDealItem;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgBundleDealRule;
import com.dalveren.sdk.modules.chat.ChatMessage2;
import com.dalveren.sz.sellersupport.chat.network.ChatNetworkUtils;
import com.dalveren.sz.sellersupport.chat.util.AppInfoUtil;
import com.dalveren.sz.sellersupport.chat.view.base.BaseMessageView;
import com.dalveren.sz.sellersupport.chat.view.base.ProductTileView;
import com.squareup.wire.Message;

import java.util.ArrayList;
import java.util.List;

public class BundleDealMessageView extends BaseMessageView<Message> {
    /**
     * Child view looked up by id after inflation; every bind writes into it, so both layouts must
     * contain bundle_deal_view.
     */
    public SZBundleDealView bundleDealView;
    public BundleDealMessageView(final Context context, boolean isOutgoing) {
        super(context, isOutgoing);
        int layoutRes;
        if (isOutgoing) {
            layoutRes = R.layout.sz_generic_message_bundle_deal_layout_outgoing;
        } else {
            layoutRes = R.layout.sz_generic_message_bundle_deal_layout_incoming;
        }
        // The two-argument inflate attaches the layout to this view, which lets the findViewById
        // below find bundle_deal_view inside it.
        LayoutInflater.from(context).inflate(layoutRes, this);
        bundleDealView = findViewById(R.id.bundle_deal_view);
    }

    @Override
    public void bindMessage(ChatMessage2 chatContext, Message message, Object extra) {
        ChatMsgBundleDeal bundleDeal = null;
        try {
            // A message of another type throws here; the exception is logged and bundleDeal stays
            // null, which leads to the failure cover below.
            bundleDeal = (ChatMsgBundleDeal) message;
        } catch (ClassCastException e) {
            ChatNetworkUtils.logError(e, "SZGenericMessageBundleDealView get wrong message data");
        }

        // With no payload or no items, content is hidden and the failure cover shown, and nothing
        // else is rebound, so tiles and texts from an earlier bind stay in the hidden content.
        if (bundleDeal == null
                || bundleDeal.bundle_deal_item_list == null
                || bundleDeal.bundle_deal_item_list.isEmpty()) {
            bundleDealView.contentLayout.setVisibility(GONE);
            bundleDealView.failedCover.setVisibility(VISIBLE);
            return;
        }

        // The chat context is handed to every click listener set below, so without it the failure
        // cover is shown as well.
        if (chatContext == null) {
            bundleDealView.contentLayout.setVisibility(GONE);
            bundleDealView.failedCover.setVisibility(VISIBLE);
            return;
        }

        bundleDealView.contentLayout.setVisibility(VISIBLE);
        bundleDealView.failedCover.setVisibility(GONE);

        List<ChatMsgBundleDealItem> items = bundleDeal.bundle_deal_item_list;
        // In-stock items keep their list order, and sold-out ones fill the slots left; items with
        // null stock fit neither pass and are dropped. Example: six items, two in stock, three at
        // zero and one with null stock give the two in-stock items plus the first two sold-out.
        // Lists of four or fewer are used as they are.
        if (items.size() > 4) {
            // At most 4 items are shown: items in stock first, then sold-out ones
            List<ChatMsgBundleDealItem> shownItems = new ArrayList<>();
            for (ChatMsgBundleDealItem item : items) {
                if (item != null && item.stock != null && item.stock > 0L) {
                    shownItems.add(item);
                }
            }
            if (shownItems.size() < 4) {
                List<ChatMsgBundleDealItem> soldOutItems = new ArrayList<>();
                for (ChatMsgBundleDealItem item : items) {
                    if (item != null) {
                        Long stock = item.stock;
                        if (stock != null && stock <= 0L) {
                            soldOutItems.add(item);
                        }
                    }
                }
                // Fills only the free slots. Example: one in-stock item and two sold-out give
                // min(3, 2) = 2, so three tiles. If five or more are in stock this block is
                // skipped and the list stays longer than four.
                int fillCount = Math.min(4 - shownItems.size(), soldOutItems.size());
                for (int i = 0; i < fillCount; i++) {
                    shownItems.add(soldOutItems.get(i));
                }
            }
            items = shownItems;
        }

        // The tile list lives on the child view, so it is cleared to keep tiles from a previous
        // bind of this view from piling up.
        bundleDealView.tilingItems.clear();
        for (ChatMsgBundleDealItem item : items) {
            if (item == null) {
                continue;
            }
            ProductTileView tileView = new ProductTileView(bundleDealView.getContext());
            List<String> price = item.price;
            double priceValue;
            // The price comes from the first string of the list; a missing or empty list or a
            // negative parse result gives 0.0. The assignment inside the condition runs only when
            // the list has an element.
            if (price == null || price.isEmpty() || (priceValue = ChatNetworkUtils.parseDouble(price.get(0))) < 0.0) {
                priceValue = 0.0;
            }
            // Default mark background; only the in-stock discount branch replaces it, so sold-out
            // tiles and in-stock tiles without a discount keep it.
            int markColor = AppTools.getColor(R.color.sz_generic_discount_corner_mark_bg_color_inactive);
            Long stock = item.stock;
            boolean inStock = stock != null && stock.longValue() > 0L;
            Long discount = item.discount;
            long discountValue;
            if (discount == null) {
                discountValue = 0L;
            } else {
                discountValue = discount;
            }
            CharSequence markText;
            int markTextColor;
            // Three mark cases: in stock with a discount from 1 to 99 gets getDiscountMark's text
            // plus colors[0] as background and colors[1] as text color; in stock with any other
            // discount gets an empty mark; null or non-positive stock gets the sold-out text in
            // white.
            if (inStock) {
                if (discountValue > 0L && discountValue < 100L) {
                    int[] colors = new int[2];
                    markText = ChatNetworkUtils.getDiscountMark(discountValue, colors);
                    markColor = colors[0];
                    markTextColor = colors[1];
                } else {
                    markText = "";
                    // -1 is the ARGB int 0xFFFFFFFF, opaque white, paired here with an empty mark
                    // text.
                    markTextColor = -1;
                }
            } else {
                markText = AppTools.getString(R.string.chat_flashSale_SoldOut);
                markTextColor = AppTools.getColor(R.color.white);
            }
            List<String> priceBeforeDiscount = item.price_before_discount;
            if (priceBeforeDiscount != null && priceBeforeDiscount.size() > 0) {
                double originalPrice = ChatNetworkUtils.parseDouble(item.price_before_discount.get(0));
                if (originalPrice < 0.0) {
                    originalPrice = 0.0;
                }
                // The pre-discount price is shown only when it differs from the price. Example:
                // 120.0 before and 99.0 now shows both; equal values show only the price.
                if (originalPrice != priceValue) {
                    tileView.setOriginalPrice(ChatNetworkUtils.formatPrice("" + originalPrice));
                }
            }
            tileView.setImage(item.image);
            String priceText = ChatNetworkUtils.formatPrice("" + priceValue);
            tileView.priceView.setText(priceText);
            tileView.setCornerMark(markText, markColor, markTextColor);
            // Each tile gets its own listener holding its item, so a tap reports that item.
            tileView.setOnClickListener(new BundleDealItemClickListener(bundleDealView, bundleDeal, item, chatContext));
            bundleDealView.tilingItems.add(tileView);
            // The in-stock list above can hold more than four items, so this stops at four tiles.
            if (bundleDealView.tilingItems.size() >= 4) {
                break;
            }
        }
        bundleDealView.tilingLayout.setViews(bundleDealView.tilingItems);

        // A null rule counts as type 0 and falls to the branch that hides the rule line.
        ChatMsgBundleDealRule rule = bundleDeal.bundle_deal_rule;
        int ruleType;
        if (rule == null) {
            ruleType = 0;
        } else {
            ruleType = rule.rule_type;
        }
        // Prices and amounts in the rule are scaled by 100000
        if (ruleType == 1) {
            // Type 1 passes min_amount as it is, and fix_price divided by 100000.0: 2500000
            // formats from "25.0".
            bundleDealView.ruleInfo.setVisibility(VISIBLE);
            Long fixPrice = rule.fix_price;
            long fixPriceValue = fixPrice == null ? 0L : fixPrice.longValue();
            bundleDealView.ruleInfo.setText(AppTools.getFormattedString(R.string.chat_bundleDeal_specialBundlePrice,
                    rule.min_amount, ChatNetworkUtils.formatPrice("" + fixPriceValue / 100000.0)));
        } else if (ruleType == 2) {
            // Type 2 treats values above 100 as scaled and divides them with integer division:
            // 1500000 gives 15, 1250000 gives 12, and 100 or less is used directly.
            bundleDealView.ruleInfo.setVisibility(VISIBLE);
            Long discountPercentage = rule.discount_percentage;
            long percentage;
            if (discountPercentage == null) {
                percentage = 0L;
            } else {
                percentage = discountPercentage;
            }
            if (percentage > 100L) {
                percentage /= 100000L;
            }
            int textRes = R.string.chat_bundleDeal_percentageDiscount;
            String percentageText = "" + percentage;
            // This region check switches to another string resource and passes the percentage,
            // cast to int, through formatTwDiscount instead of plain digits.
            if (AppInfoUtil.isTaiwanRegion()) {
                textRes = R.string.sz_chat_bundleDeal_percentageDiscount_tw;
                percentageText = ChatNetworkUtils.formatTwDiscount((int) percentage);
            }
            bundleDealView.ruleInfo.setText(AppTools.getFormattedString(textRes, rule.min_amount, percentageText));
        } else if (ruleType == 3) {
            // Type 3 scales discount_value like the fixed price: 500000 formats from "5.0".
            bundleDealView.ruleInfo.setVisibility(VISIBLE);
            Long discountValue = rule.discount_value;
            long amount = discountValue == null ? 0L : discountValue.longValue();
            bundleDealView.ruleInfo.setText(AppTools.getFormattedString(R.string.chat_bundleDeal_amountDiscount,
                    rule.min_amount, ChatNetworkUtils.formatPrice("" + amount / 100000.0)));
        } else {
            // Any other rule type hides the rule line and clears its text, so a reused view shows
            // no stale rule.
            bundleDealView.ruleInfo.setVisibility(GONE);
            bundleDealView.ruleInfo.setText("");
        }

        // The current time in seconds is compared with start_time and end_time as seconds; a null
        // time counts as 0.
        long now = System.currentTimeMillis() / 1000L;
        long startTime = bundleDeal.start_time == null ? 0L : bundleDeal.start_time;
        long endTime = bundleDeal.end_time == null ? 0L : bundleDeal.end_time;
        // Before the start, the start time is shown and "view all" is disabled, and no click
        // listener is attached to it in this state.
        if (now < startTime) {
            String startText = ChatNetworkUtils.formatTime(startTime);
            bundleDealView.ruleInfo.setTextColor(AppTools.getColor(R.color.sz_generic_main_color));
            bundleDealView.description.setText(AppTools.getFormattedString(R.string.chat_bundleDeal_startAt, startText));
            bundleDealView.description.setTextColor(AppTools.getColor(R.color.sz_generic_main_color));
            bundleDealView.description.setVisibility(VISIBLE);
            bundleDealView.setViewAllEnabled(false);
            bundleDealView.ruleGroup.setBackground(AppTools.getDrawable(R.drawable.sz_generic_bundle_on_deal_bg));
            return;
        }
        // Running includes both ends: with start 100 and end 200, now 200 is running and now 201
        // is ended. Only this state attaches the "view all" listener.
        if (now >= startTime && now <= endTime) {
            String endText = ChatNetworkUtils.formatTime(endTime);
            bundleDealView.ruleInfo.setTextColor(AppTools.getColor(R.color.sz_generic_main_color));
            bundleDealView.description.setText(AppTools.getString(R.string.chat_flashSale_endsin) + " " + endText);
            bundleDealView.description.setTextColor(AppTools.getColor(R.color.sz_generic_main_color));
            bundleDealView.setViewAllEnabled(true);
            bundleDealView.ruleGroup.setBackground(AppTools.getDrawable(R.drawable.sz_generic_bundle_on_deal_bg));
            bundleDealView.viewAll.setOnClickListener(new BundleDealButtonClickListener(bundleDealView, bundleDeal, chatContext));
            return;
        }
        // The ended state uses white text.
        bundleDealView.ruleInfo.setTextColor(Color.WHITE);
        // Reached when now is past endTime, also when end_time is null and so 0.
        bundleDealView.ruleGroup.setBackground(AppTools.getDrawable(R.drawable.sz_generic_bundle_on_deal_bg_disable));
        bundleDealView.description.setTextColor(Color.WHITE);
        bundleDealView.description.setText(AppTools.getString(R.string.chat_bundleDeal_end));
        bundleDealView.setViewAllEnabled(false);
    }
}
