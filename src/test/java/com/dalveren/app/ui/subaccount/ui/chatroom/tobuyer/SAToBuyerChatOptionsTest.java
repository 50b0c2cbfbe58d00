package com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.apprl.AppRouteProvider;
import com.dalveren.app.apprl.routes.subaccount.SubaccountSubbuyerChatRoute;
import com.dalveren.app.manager.ImageManager;
import com.dalveren.app.network.NetworkCodec;
import com.dalveren.app.ui.chat2.KeyboardPane_;
import com.dalveren.app.ui.chat2.send.ChatSendView_;
import com.dalveren.app.ui.subaccount.ChatExecutorHolder;
import com.dalveren.app.ui.subaccount.data.database.orm.bean.BuyerConversationInfo;
import com.dalveren.app.ui.subaccount.data.database.orm.bean.SaToBuyerChatMessage;
import com.dalveren.app.ui.subaccount.data.network.model.ConversationDetailResponse;
import com.dalveren.app.ui.subaccount.data.store.ConvInfoStore;
import com.dalveren.app.ui.subaccount.data.store.MessageStore;
import com.dalveren.es.R;
import com.dalveren.navigator.routing.RouteTarget;
import com.dalveren.protocol.shop.ChatImageInfo;
import com.dalveren.sz.mediasdk.SSZMediaJob;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.data.SSZMediaResult;
import com.dalveren.sz.mediasdk.data.SSZMediaResultFile;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ViewState;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The buyer chat's send bar options: the gallery option opens a media job, and the picture picked
 * on the media pages is stored with its thumbnail and sent into the chat as an image message.
 */
@RunWith(RobolectricTestRunner.class)
public class SAToBuyerChatOptionsTest {
    private ActivityController<SAToBuyerChatActivity_> chat;

    /** Closes the room, whose registrar would hear later tests' events, and reopens the media gate: the page was asked for, never opened. */
    @After
    public void tearDown() {
        if (chat != null) chat.pause().stop().destroy();
        ViewState.canOpenPage = true;
    }

    @Test
    public void pickedPictureIsStoredAndSentAsAnImageMessage() throws Exception {
        SAToBuyerChatActivity_ screen = openChat(61);

        // The send bar's "+" opens the option panel in the keyboard pane's popup; its first
        // option is the gallery.
        ViewState.canOpenPage = true;
        Set<String> earlierJobs = new HashSet<>(SSZMediaManager.getInstance().jobMap.keySet());
        ChatSendView_ sendView = screen.findViewById(R.id.chatSendView);
        sendView.addIcon.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Button gallery = findButton(((KeyboardPane_) screen.findViewById(R.id.keyboardPanel)).popupContainer, screen.getString(R.string.sp_label_gallery));
        gallery.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Set<String> jobs = new HashSet<>(SSZMediaManager.getInstance().jobMap.keySet());
        jobs.removeAll(earlierJobs);
        assertEquals(1, jobs.size());
        SSZMediaJob job = SSZMediaManager.getInstance().getJob(jobs.iterator().next());

        // The media pages end with one picked picture, as the edit page reports it.
        File picture = new File(screen.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        SSZMediaResultFile file = new SSZMediaResultFile();
        file.originalUri = picture.getAbsolutePath();
        // Offline, the message's send job waits for the network and the message stays stored as
        // sending; online, the job's runs fail here one after another and its cancel deletes it.
        shadowOf((ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        job.mediaDidCompleteFromPage(new SSZMediaResult(Collections.singletonList(file)));
        shadowOf(Looper.getMainLooper()).idle();
        // The picture is stored on the chat's worker thread: wait until that has run.
        ChatExecutorHolder.INSTANCE.getExecutor().submit(() -> { }).get(10, TimeUnit.SECONDS);

        List<SaToBuyerChatMessage> stored = new MessageStore().getMessageDao().getDao().queryForEq("conv_id", 61L);
        assertEquals(1, stored.size());
        assertEquals(1, stored.get(0).getType());
        assertEquals(9, stored.get(0).getToUser());
        ChatImageInfo image = NetworkCodec.wire.parseFrom(stored.get(0).getContent(), ChatImageInfo.class);
        assertEquals(image.imageUrl + "_tn", image.thumbUrl);
        assertTrue(new File(ImageManager.getInstance().getImagePath(image.imageUrl)).isFile());
        assertTrue(new File(ImageManager.getInstance().getImagePath(image.thumbUrl)).isFile());
        // The thumbnail keeps the picture's 2:1 shape.
        assertEquals(2 * image.thumbHeight, (int) image.thumbWidth);
    }

    /** Opens the routed buyer chat of conversation convId (buyer 9, shop 3, the user its seller). */
    private SAToBuyerChatActivity_ openChat(long convId) {
        ShopeeApplication.get().component.getUserInfo().userId = 7;
        BuyerConversationInfo info = new BuyerConversationInfo();
        info.applyConversationResponse(new Gson().fromJson("{\"conversation_identity\":{\"conversation_id\":\"" + convId + "\",\"biz_id\":2},"
                + "\"shop_conversation_info\":{\"shop_id\":3,\"seller_user_id\":7,\"buyer_user_info\":{\"user_id\":9}}}",
                ConversationDetailResponse.class));
        new ConvInfoStore().saveConvInfos(Collections.singletonList(info));
        RouteTarget route = null;
        for (RouteTarget target : AppRouteProvider.INSTANCE.provideApprlRoutes()) {
            if (target instanceof SubaccountSubbuyerChatRoute) route = target;
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = route.buildIntent(activity, null,
                JsonParser.parseString("{\"conversationID\":\"" + convId + "\"}").getAsJsonObject(), false);
        chat = Robolectric.buildActivity(SAToBuyerChatActivity_.class, intent).setup();
        return chat.get();
    }

    private static Button findButton(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = findButton(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
