/*
 * Reads and writes one-to-one chat rows in the local database through the chat DAO fetched in the
 * constructor. Lookups go by user id, row id or shop id. List queries sort by last message time,
 * newest first, and cap the count. Every method except getChat catches and logs exceptions,
 * returning null or an empty list instead.
 */
package com.dalveren.app.data.store;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.Where;
import com.dalveren.app.database.DatabaseManager;
import com.dalveren.app.database.orm.bean.chatP2P.DBChat;
import com.dalveren.app.database.orm.dao.ChatP2PDao;

import java.util.ArrayList;
import java.util.List;

public class ChatP2PStore {
  public ChatP2PDao chatDao;

  public DBChat getChat(int userId) {
    // Delegates straight to the DAO's user id lookup. Unlike the other methods, it has no
    // exception handling here.
    return chatDao.findByUserId(userId);
  }

  public DBChat getChatById(long id) {
    DBChat chat = null;
    try {
      // queryForId returns null when no chat has this id; an error also leaves null.
      chat = (DBChat) chatDao.getDao().queryForId(id);
    } catch (Exception e) {
      AppLogger.d(e);
    }
    return chat;
  }

  /** The chat with the owner of the shop, or null when none is stored or the query fails. */
  public DBChat getChatByShopId(int shopId) {
    try {
      QueryBuilder<DBChat, ?> qb = chatDao.getDao().queryBuilder();
      // SelectArg sends the shop id as a bound statement parameter instead of writing it into the
      // SQL text.
      SelectArg shopArg = new SelectArg(shopId);
      qb.where().eq("shopId", shopArg);
      // If several chats share this shop id, only the first row the database returns is given
      // back.
      return qb.queryForFirst();
    } catch (Exception e) {
      AppLogger.d(e);
    }
    return null;
  }

  public ChatP2PStore() {
    this.chatDao = (ChatP2PDao) DatabaseManager.getInstance().getDaoMap().get("CHAT_P2P_DAO");
  }

  public void saveChat(DBChat dBChat) {
    try {
      chatDao.getDao().createOrUpdate(dBChat);
    } catch (Exception e) {
      AppLogger.d(e);
    }
  }

  /**
   * Returns at most limit chats whose userId is in userIds. If the query throws, the null below is
   * replaced by an empty list, so callers always get a list.
   */
  public List<DBChat> getChatsByUserIds(List<Integer> userIds, long limit) {
    List<DBChat> chats = null;
    try {
      QueryBuilder<DBChat, ?> qb = chatDao.getDao().queryBuilder();
      Where<DBChat, ?> where = qb.where();
      where.in("userId", userIds);
      // false means descending, so the chat with the latest message comes first and limit keeps
      // the most recent ones.
      qb.orderBy("lastMsgTime", false);
      qb.limit(limit);
      chats = qb.query();
    } catch (Exception e) {
      AppLogger.d(e);
    }
    if (chats == null) {
      chats = new ArrayList();
    }
    return chats;
  }

  public List<DBChat> getRecentChats(long limit) {
    // Starts as an empty list, so a failed query returns this instead of null.
    List<DBChat> chats = new ArrayList();
    try {
      QueryBuilder<DBChat, ?> qb = chatDao.getDao().queryBuilder();
      qb.orderBy("lastMsgTime", false);
      qb.limit(limit);
      chats = qb.query();
    } catch (Exception e) {
      AppLogger.d(e);
    }
    return chats;
  }

  public List<Integer> getChatUserIds() {
    List<Integer> ids = null;
    try {
      QueryBuilder<DBChat, ?> qb = chatDao.getDao().queryBuilder();
      // Only the userId column is selected, so the other fields of the returned chat objects are
      // left at their defaults. Only getUserId is read from them below.
      qb.selectColumns("userId");
      List<DBChat> chats = qb.query();
      // Created only after the query succeeds. If anything throws, ids stays null and the check
      // below turns it into an empty list.
      ids = new ArrayList();
      if (chats != null) {
        for (DBChat chat : chats) {
          ids.add(chat.getUserId());
        }
      }
    } catch (Exception e) {
      AppLogger.d(e);
    }
    if (ids == null) {
      ids = new ArrayList();
    }
    return ids;
  }

  public void deleteChat(Integer userId) {
    // Null and non-positive user ids are ignored without touching the database.
    if (userId != null && userId > 0) {
      try {
        DBChat chat = chatDao.findByUserId(userId);
        // The row is looked up first because delete takes the entity itself, not a user id.
        chatDao.getDao().delete(chat);
      } catch (Exception e) {
        AppLogger.d(e);
      }
    }
  }
}
