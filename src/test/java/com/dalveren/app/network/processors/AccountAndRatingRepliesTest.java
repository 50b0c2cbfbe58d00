package com.dalveren.app.network.processors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.beetalklib.network.app.support.PacketRegistry;
import com.beetalklib.network.tcp.TcpPacket;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.AppStore;
import com.dalveren.app.data.store.LoginStore;
import com.dalveren.app.database.DatabaseManager;
import com.dalveren.app.database.orm.bean.DBOrderDetail;
import com.dalveren.app.database.orm.dao.OrderDetailDao;
import com.dalveren.app.manager.NetworkRequestManager;
import com.dalveren.app.network.processors.data.AuthResultData;
import com.dalveren.app.network.request.GetUserInfoRequest;
import com.dalveren.app.network.request.MatchItemAttributeRequest;
import com.dalveren.arch.network.CrashReporter;
import com.dalveren.arch.network.manager.NetworkManager;
import com.dalveren.arch.network.tcp.request.TcpRequest;
import com.dalveren.protocol.action.Notification;
import com.dalveren.protocol.action.ResponseCommon;
import com.dalveren.protocol.action.ResponseMatchAttribute;
import com.dalveren.protocol.action.ResponseTobLogout;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The start registers the order rating (101), attribute match (238) and business logout (extended
 * type 10) replies, and the current-user notification (1244).
 */
@RunWith(RobolectricTestRunner.class)
public class AccountAndRatingRepliesTest {

    private List<EventBusMessage> posted(String event, int command, byte[] reply) {
        final List<EventBusMessage> posted = new ArrayList<>();
        EventBusListener listener = posted::add;
        EventBus.register(event, listener, EventBus.BusType.NETWORK_BUS);
        try {
            assertTrue(PacketRegistry.getInstance().onPacket(new TcpPacket(command, reply)));
        } finally {
            EventBus.unregister(event, listener, EventBus.BusType.NETWORK_BUS);
        }
        return posted;
    }

    private static byte[] extended(int typeCode, byte[] reply) {
        byte[] packet = new byte[reply.length + 2];
        packet[0] = 2; // command type
        packet[1] = (byte) typeCode;
        System.arraycopy(reply, 0, packet, 2, reply.length);
        return packet;
    }

    @Test
    public void refusedRatingPostsRateError() {
        byte[] reply = new ResponseCommon.Builder().requestid("o1").errcode(6).err_message("late").build().toByteArray();
        List<EventBusMessage> posted = posted("ORDER_RATE_ERROR", 101, reply);
        assertEquals(1, posted.size());
        assertEquals("late", ((AuthResultData) posted.get(0).data).errorMessage);
    }

    @Test
    public void acceptedRatingMarksTheStoredOrderRated() throws Exception {
        OrderDetailDao dao = (OrderDetailDao) DatabaseManager.getInstance().getDaoMap().get("USER_DETAIL_DAO");
        DBOrderDetail order = new DBOrderDetail();
        order.setOrderId(77L);
        dao.getDao().createOrUpdate(order);

        final List<Throwable> crashes = new ArrayList<>();
        Function2<Throwable, String, Unit> earlier = CrashReporter.onCrash;
        CrashReporter.onCrash = (throwable, source) -> {
            crashes.add(throwable);
            return Unit.INSTANCE;
        };
        try {
            byte[] reply = new ResponseCommon.Builder().requestid("o2").errcode(0).orderid(77L).build().toByteArray();
            assertEquals(0, posted("ORDER_RATE_ERROR", 101, reply).size());
        } finally {
            CrashReporter.onCrash = earlier;
        }
        assertTrue(dao.getDao().queryForId(77L).getRated());
        assertEquals(0, crashes.size());
    }

    @Test
    public void refusedRatingOfAPendingRequestPostsRateError() {
        PacketRegistry.getInstance().pendingRequests.put("o3", 101);
        byte[] reply = new ResponseCommon.Builder().requestid("o3").errcode(6).err_message("late").build().toByteArray();
        assertEquals(1, posted("ORDER_RATE_ERROR", 101, reply).size());
        assertFalse(PacketRegistry.getInstance().pendingRequests.containsKey("o3"));
    }

    @Test
    public void refusedAttributeMatchPostsItsCode() {
        byte[] reply = new ResponseMatchAttribute.Builder().requestid("m1").errcode(9).build().toByteArray();
        List<EventBusMessage> posted = posted("CMD_MATCH_ATTRIBUTE_ERROR", 238, reply);
        assertEquals(1, posted.size());
        assertEquals(9, ((Number) posted.get(0).data).intValue());
    }

    @Test
    public void acceptedAttributeMatchOfAPendingRequestReportsNoCrash() {
        MatchItemAttributeRequest request = new MatchItemAttributeRequest();
        NetworkRequestManager.getInstance().putRequest(request);
        final List<Throwable> crashes = new ArrayList<>();
        Function2<Throwable, String, Unit> earlier = CrashReporter.onCrash;
        CrashReporter.onCrash = (throwable, source) -> {
            crashes.add(throwable);
            return Unit.INSTANCE;
        };
        try {
            byte[] reply = new ResponseMatchAttribute.Builder().requestid(request.requestId.asString()).errcode(0).build().toByteArray();
            assertEquals(0, posted("CMD_MATCH_ATTRIBUTE_ERROR", 238, reply).size());
        } finally {
            CrashReporter.onCrash = earlier;
        }
        assertEquals(0, crashes.size());
        assertNull(NetworkRequestManager.getInstance().getRequest(request.requestId.asString()));
    }

    @Test
    public void businessLogoutSignsOutOnlyWhenAccepted() {
        LoginStore store = ShopeeApplication.get().appComponent.getLoginStore();
        UserInfo user = new UserInfo();
        user.userId = 5;
        store.userInfoPref.set(user);

        byte[] refused = new ResponseTobLogout.Builder().requestid("l1").errcode(2).build().toByteArray();
        assertEquals(1, posted("LOGOUT_FAIL", 255, extended(10, refused)).size());
        assertEquals(5, store.getUserInfo().getUserId());

        byte[] accepted = new ResponseTobLogout.Builder().requestid("l2").errcode(0).build().toByteArray();
        assertEquals(1, posted("LOGOUT_SUCCESS", 255, extended(10, accepted)).size());
        assertNull(store.userInfoPref.get());
        assertTrue(ShopeeApplication.get().appComponent.getUserLoginStore().getPreviousLogout().get() > 0L);
    }

    @Test
    public void currentUserNotificationFetchesOnlyThatUser() {
        AppStore.getInstance().userId().put(31).commit();
        NetworkManager.getInstance().requests.clear();

        byte[] other = new Notification.Builder().code(1244).userid(32).build().toByteArray();
        assertTrue(PacketRegistry.getInstance().onPacket(new TcpPacket(24, other)));
        assertEquals(0, NetworkManager.getInstance().requests.size());

        byte[] own = new Notification.Builder().code(1244).userid(31).build().toByteArray();
        assertTrue(PacketRegistry.getInstance().onPacket(new TcpPacket(24, own)));
        assertEquals(1, NetworkManager.getInstance().requests.size());
        TcpRequest request = NetworkManager.getInstance().requests.values().iterator().next();
        assertEquals(Integer.valueOf(31), ((GetUserInfoRequest) request).userIds.get(0));
    }
}
