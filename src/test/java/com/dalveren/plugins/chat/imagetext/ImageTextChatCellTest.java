package com.dalveren.plugins.chat.imagetext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.shopeetask.SdkManagerInitTask;
import com.dalveren.app.database.orm.bean.DBChatMessage;
import com.dalveren.app.sdk.ShopeeSdk;
import com.dalveren.app.ui.chat.ChatActivity_;
import com.dalveren.app.ui.image.ImageBrowserActivity_;
import com.dalveren.app.ui.image.MediaData;
import com.dalveren.app.util.AppRouter;
import com.dalveren.es.R;
import com.dalveren.protocol.shop.chat.genericmsg.ChatImageWithTextInfo;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The chat screen shows an image-with-text message in the plug-in's own view: a tap on its
 * picture opens the picture in the image browser, its long-press menu copies the caption.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageTextChatCellTest {

    @Test
    public void chatShowsImageTextViewWithItsPictureAndMenu() throws Exception {
        ShopeeSdk.instance = null;
        new SdkManagerInitTask("ShopeeSdkConfigDependOnRouterTask", true, ShopeeApplication.get()).execute(null);
        ShopeeApplication.get().component.getUserInfo().userId = 7;
        DBChatMessage stored = new DBChatMessage();
        stored.setMessageId(601L);
        stored.setFromUserId(43);
        stored.setToUserId(7);
        stored.setTimestamp(1000);
        stored.setType(1061);
        stored.setContent(new ChatImageWithTextInfo.Builder().text("New stock").thumb_url("t1")
                .image_url("i1").thumb_width(400).thumb_height(300).build().toByteArray());
        ShopeeApplication.get().component.getChatMessageStore().chatMessageDao.getDao().createOrUpdate(stored);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new AppRouter(activity).openChatWithUser(43, 0, false);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        ActivityController<ChatActivity_> controller = Robolectric.buildActivity(ChatActivity_.class, intent).setup();
        ChatActivity_ screen = controller.get();

        ImageTextMessageView cell = null;
        for (int i = 0; i < 50 && (cell == null || cell.getMessage() == null); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            cell = find(screen.getWindow().getDecorView());
        }
        assertNotNull(cell);
        cell.findViewById(R.id.image).performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        // A long press on the bubble offers the view's menu; "Copy" copies the caption.
        View bubble = cell;
        while (!bubble.isLongClickable()) {
            bubble = (View) bubble.getParent();
        }
        bubble.performLongClick();
        ArrayList<View> options = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(options, "Copy", View.FIND_VIEWS_WITH_TEXT);
        options.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        controller.pause().stop().destroy();

        assertEquals("New stock", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        assertEquals(ImageBrowserActivity_.class.getName(), opened.getComponent().getClassName());
        ArrayList<MediaData> shown = opened.getParcelableArrayListExtra("mediaList");
        assertTrue(shown.get(0).getPath().endsWith("/i1"));
    }

    private static ImageTextMessageView find(View view) {
        if (view instanceof ImageTextMessageView) {
            return (ImageTextMessageView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ImageTextMessageView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
