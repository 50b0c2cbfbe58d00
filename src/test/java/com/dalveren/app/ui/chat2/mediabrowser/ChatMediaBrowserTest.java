package com.dalveren.app.ui.chat2.mediabrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.ChatMessageStore;
import com.dalveren.app.database.orm.bean.DBChatMessage;
import com.dalveren.app.ui.chat2.mediabrowser.pageview.ChatImagePageView;
import com.dalveren.es.R;
import com.ixtefen.android.uikit.image.touch.GTouchImageLoadingView;
import com.dalveren.protocol.shop.ChatImageInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The chat's picture browser opens on the tapped picture, with a page for each picture of the chat;
 * a tap on a picture closes it and a long press offers saving the picture.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatMediaBrowserTest {

    private ActivityController<ChatMediaBrowserActivity_> controller;

    @After
    public void tearDown() {
        // Closed, so the browser leaves the shared UI bus.
        controller.pause().stop().destroy();
    }

    private static DBChatMessage picture(long messageId, String url) {
        DBChatMessage row = new DBChatMessage();
        row.setMessageId(messageId);
        row.setPChatId(30L);
        row.setType(1);
        row.setTimestamp((int) messageId);
        row.setContent(new ChatImageInfo.Builder().imageUrl(url).thumbUrl(url).build().toByteArray());
        return row;
    }

    @Test
    public void pagesAreTheChatsPictures() {
        ShopeeApplication.get().component.getUserInfo().userId = 7;
        new ChatMessageStore().save(picture(1L, "first"));
        new ChatMessageStore().save(picture(2L, "second"));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatMediaBrowserActivity_.class)
                .putExtra("browser_data", new MediaBrowserData.ChatMessageData(30L, 2L, null));
        controller = Robolectric.buildActivity(ChatMediaBrowserActivity_.class, intent).setup();
        ChatMediaBrowserActivity_ activity = controller.get();

        assertEquals(2, activity.pages.size());
        assertEquals("second", activity.pages.get(1).getImagePath());
        assertEquals(30L, activity.pages.get(1).getMessageId());
        assertEquals(1, activity.pager.getCurrentItem());
    }

    /** Opens the browser on the chat's only picture and gives the image view of its page. */
    private ImageView openOnePicture() {
        ShopeeApplication.get().component.getUserInfo().userId = 7;
        new ChatMessageStore().save(picture(3L, "third"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatMediaBrowserActivity_.class)
                .putExtra("browser_data", new MediaBrowserData.ChatMessageData(30L, 3L, null));
        controller = Robolectric.buildActivity(ChatMediaBrowserActivity_.class, intent).setup();
        ChatMediaBrowserActivity_ activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        ChatImagePageView page = (ChatImagePageView) ((RecyclerView) activity.pager.getChildAt(0)).getChildAt(0);
        return ((GTouchImageLoadingView) page.findViewCached(R.id.imageView)).getActualImageView();
    }

    @Test
    public void tapOnThePictureClosesTheBrowser() {
        ImageView image = openOnePicture();
        image.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void longPressOnThePictureOffersSavingIt() {
        ImageView image = openOnePicture();
        // The picture has loaded.
        image.setImageBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        image.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(menu != null && menu.isShowing());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.sp_saved_to_photo),
                shadowOf(menu).getItems()[0].toString());
    }
}
