package com.dalveren.sz.sellersupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.shopeetask.SdkManagerInitTask;
import com.dalveren.app.database.orm.bean.DBChatMessage;
import com.dalveren.app.sdk.ShopeeSdk;
import com.dalveren.app.ui.chat.ChatActivity_;
import com.dalveren.app.util.AppRouter;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgBundleDeal;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgBundleDealItem;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgBundleDealRule;
import com.dalveren.sz.sellersupport.chat.feature.bundledeal.BundleDealMessageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The chat screen shows a received bundle deal in the seller chat's card: of more than four
 * products, those in stock come first and sold-out ones fill the rest, and a scaled percentage
 * rule is read back as a percentage.
 */
@RunWith(RobolectricTestRunner.class)
public class BundleDealCardTest {

    private static ChatMsgBundleDealItem item(long id, long stock) {
        return new ChatMsgBundleDealItem.Builder().item_id(id).stock(stock).discount(20L)
                .price(Collections.singletonList("10")).build();
    }

    @Test
    public void receivedBundleDealShowsFourTilesInStockFirst() throws Exception {
        ShopeeSdk.instance = null;
        new SdkManagerInitTask("ShopeeSdkConfigDependOnRouterTask", true, ShopeeApplication.get()).execute(null);
        ShopeeApplication.get().component.getUserInfo().userId = 7;
        List<ChatMsgBundleDealItem> items = new ArrayList<>();
        items.add(item(1, 0));
        items.add(item(2, 5));
        items.add(item(3, 0));
        items.add(item(4, 0));
        items.add(item(5, 3));
        ChatMsgBundleDeal deal = new ChatMsgBundleDeal.Builder().shop_id(5).bundle_deal_id(9L)
                .bundle_deal_item_list(items)
                .bundle_deal_rule(new ChatMsgBundleDealRule.Builder().rule_type(2).min_amount(2)
                        .discount_percentage(1500000L).build())
                .build();
        DBChatMessage stored = new DBChatMessage();
        stored.setMessageId(602L);
        stored.setFromUserId(46);
        stored.setToUserId(7);
        stored.setTimestamp(1000);
        stored.setType(1016);
        stored.setContent(deal.toByteArray());
        ShopeeApplication.get().component.getChatMessageStore().chatMessageDao.getDao().createOrUpdate(stored);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new AppRouter(activity).openChatWithUser(46, 0, false);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        ActivityController<ChatActivity_> controller = Robolectric.buildActivity(ChatActivity_.class, intent).setup();
        BundleDealMessageView view = null;
        for (int i = 0; i < 50 && (view == null || view.bundleDealView.tilingItems.isEmpty()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            view = find(controller.get().getWindow().getDecorView());
        }
        controller.pause().stop().destroy();

        assertNotNull("the chat shows no bundle deal card", view);
        assertEquals(4, view.bundleDealView.tilingItems.size());
        assertEquals("-20%", view.bundleDealView.tilingItems.get(0).cornerMark.getText().toString());
        assertEquals("-20%", view.bundleDealView.tilingItems.get(1).cornerMark.getText().toString());
        assertEquals("Sold out", view.bundleDealView.tilingItems.get(2).cornerMark.getText().toString());
        assertEquals("Buy 2, get 15% off", view.bundleDealView.ruleInfo.getText().toString());
    }

    private static BundleDealMessageView find(View view) {
        if (view instanceof BundleDealMessageView) {
            return (BundleDealMessageView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                BundleDealMessageView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
