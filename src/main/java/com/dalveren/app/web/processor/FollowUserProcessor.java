/*
 * Mirrors a follow or unfollow pushed by the server into the local contact table, then tells
 * listeners. handle parses a FollowUserUpdateMessage and queries the ORMLite DAO for contacts
 * whose SHOP_ID equals the message's shop ID. If a contact is found, handle sets its follow flag
 * and saves it with createOrUpdate. Database errors are logged and not rethrown, so both bus
 * events are posted whether or not a contact was updated.
 */
package com.dalveren.app.web.processor;

import com.ixtefen.android.appkit.eventbus.EventBusMessage;
import com.ixtefen.android.appkit.logging.AppLogger;
import com.google.gson.JsonElement;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.dalveren.app.apm.network.tcp.AppUtil;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.ContactInfoStore;
import com.dalveren.app.database.orm.bean.DBContactInfo;
import com.dalveren.app.util.EventBus;
import com.dalveren.app.web.WebRegister;
import com.dalveren.app.web.protocol.notification.FollowUserUpdateMessage;

import java.sql.SQLException;
import java.util.ArrayList;

public class FollowUserProcessor extends WebProcessor {

    public static class FollowUserDeps {

        public final EventBus context;

        public final ContactInfoStore contactStore;

        public FollowUserDeps(EventBus context, ContactInfoStore contactStore) {
            this.context = context;
            this.contactStore = contactStore;
        }
    }

    @Override
    public void handle(JsonElement json) {
        FollowUserUpdateMessage message =
                (FollowUserUpdateMessage) WebRegister.GSON.fromJson(json, FollowUserUpdateMessage.class);
        FollowUserDeps deps = ShopeeApplication.get().component.followUserDeps();

        // Look up the stored contact of the shop
        int shopId = message.getShopId();
        // Query results are gathered in this list; when several rows share the shop ID, only the
        // first is updated.
        ArrayList<DBContactInfo> list = new ArrayList<>();
        DBContactInfo contact;
        try {
            Dao dao = deps.contactStore.contactInfoDao.getDao();
            QueryBuilder builder = dao.queryBuilder();
            builder.where().eq("SHOP_ID", shopId);
            list.addAll(builder.query());
            if (list.size() > 0) {
                AppUtil.onQueryLoaded(dao, list);
                contact = list.get(0);
            } else {
                contact = null;
            }
        } catch (SQLException e) {
            AppLogger.exception(e);
            // A failed query is treated like no match: contact stays null and the update below is
            // skipped.
            contact = null;
        }
        if (contact != null) {
            contact.setFollow(message.isFollowed());
            try {
                // A failed save is only logged; the two events below are still posted.
                deps.contactStore.contactInfoDao.getDao().createOrUpdate(contact);
            } catch (SQLException e) {
                AppLogger.exception(e);
            }
        }

        // FOLLOW_USER_UPDATE carries the whole parsed message, while FOLLOW_USER_REFRESH carries
        // an empty EventBusMessage.
        com.ixtefen.android.appkit.eventbus.EventBus.post(
                "FOLLOW_USER_UPDATE",
                new EventBusMessage(message),
                com.ixtefen.android.appkit.eventbus.EventBus.BusType.NETWORK_BUS);
        com.ixtefen.android.appkit.eventbus.EventBus.post(
                "FOLLOW_USER_REFRESH",
                new EventBusMessage(),
                com.ixtefen.android.appkit.eventbus.EventBus.BusType.NETWORK_BUS);
    }
}
