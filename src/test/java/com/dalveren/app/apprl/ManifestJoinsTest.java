package com.dalveren.app.apprl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.bizchat.BizChatMessageStore;
import com.dalveren.app.database.orm.bean.bizchat.DBBizChatMessage;
import com.dalveren.app.ui.auth2.login.LoginActivity_;
import com.dalveren.app.ui.bizchat.BizChatActivity_;
import com.dalveren.app.ui.chat2.ChatListActivity_;
import com.dalveren.app.util.jobs.SendBizChatAlarmJob;
import com.dalveren.navigator.NavigationPath;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The screens and the receiver that the program's own code starts are declared, so they resolve;
 * the biz chat retry alarm, once it fires, marks its still sending message failed.
 */
@RunWith(RobolectricTestRunner.class)
public class ManifestJoinsTest {

    private Intent open(String path) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShopeeApplication.get().component.navigator().navigateTo(activity, NavigationPath.ofPath(path));
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void routedScreensResolve() {
        Intent login = open("/n/NOTIFICATIONS");
        assertEquals(LoginActivity_.class.getName(), login.getComponent().getClassName());
        assertNotNull(ShopeeApplication.get().getPackageManager().resolveActivity(login, 0));

        ShopeeApplication.get().component.getUserInfo().userId = 7;
        Intent bizChat = open("/n/BIZ_CHAT?bizID.i=2&conversationID=12");
        assertEquals(BizChatActivity_.class.getName(), bizChat.getComponent().getClassName());
        assertNotNull(ShopeeApplication.get().getPackageManager().resolveActivity(bizChat, 0));

        Intent chats = open("/n/STATUS_LIST");
        assertEquals(ChatListActivity_.class.getName(), chats.getComponent().getClassName());
        assertNotNull(ShopeeApplication.get().getPackageManager().resolveActivity(chats, 0));
    }

    @Test
    public void bizChatRetryAlarmReachesItsReceiver() {
        BizChatMessageStore store = ShopeeApplication.get().appComponent.bizChatMessageStore();
        DBBizChatMessage message = new DBBizChatMessage();
        message.setBizId(2);
        message.setRequestId("req-1");
        message.setStatus(1);
        store.save(message);
        new SendBizChatAlarmJob(2, "req-1").onAdded();
        AlarmManager alarms = (AlarmManager) ShopeeApplication.get().getSystemService(Context.ALARM_SERVICE);
        Intent fired = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(1, ShopeeApplication.get().getPackageManager().queryBroadcastReceivers(fired, 0).size());
        ShopeeApplication.get().sendBroadcast(fired);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, store.findMessage(2, "req-1").getStatus());
    }
}
