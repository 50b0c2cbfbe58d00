package com.dalveren.app.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.sqlite.SQLiteDatabase;

import com.dalveren.app.database.orm.bean.DBChatMessage;
import com.dalveren.app.database.orm.bean.DBRNImage;
import com.dalveren.app.database.orm.bean.DBUserBrief;
import com.dalveren.app.database.orm.dao.ChatMessageDao;
import com.dalveren.app.database.orm.dao.RNImageDao;
import com.dalveren.app.database.orm.dao.UserBriefDao;
import com.ixtefen.android.appkit.database.DatabaseHelper;
import com.ixtefen.android.appkit.database.DatabaseManager;
import com.ixtefen.android.appkit.database.UpgradeHelper;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/** The chat DAOs find messages by server id and conversation, user briefs by id, and the latest image. */
@RunWith(RobolectricTestRunner.class)
public class ChatDaoTest {
    private DatabaseManager manager;

    @Before
    public void setUp() {
        manager = new DatabaseManager() {
            @Override
            protected String getDbPrefix() {
                return "test";
            }

            @Override
            protected void __initDao() {
                registerDao("CHAT_MESSAGE_DAO", new ChatMessageDao(mDBHelper));
                registerDao("USER_BRIEF_DAO", new UserBriefDao(mDBHelper));
                registerDao("RN_IMAGE_DAO", new RNImageDao(mDBHelper));
            }

            @Override
            protected int __getUserId() {
                return 1;
            }

            @Override
            protected DatabaseHelper __createDatabaseHelper(String name, DatabaseManager owner) {
                return new DatabaseHelper(RuntimeEnvironment.getApplication(), name, owner, 1) {
                    @Override
                    protected UpgradeHelper __createUpgradeHelper(SQLiteDatabase db, int oldVersion, int newVersion) {
                        return null;
                    }
                };
            }
        };
        manager.init();
    }

    @After
    public void tearDown() {
        manager.close();
    }

    private static DBChatMessage message(long serverId, int from, int to, int time) throws Exception {
        DBChatMessage m = new DBChatMessage();
        m.setMessageId(serverId);
        m.setFromUserId(from);
        m.setToUserId(to);
        m.setTimestamp(time);
        return m;
    }

    @Test
    public void chatMessagesByServerIdAndConversation() throws Exception {
        ChatMessageDao dao = (ChatMessageDao) manager.getDaoMap().get("CHAT_MESSAGE_DAO");
        dao.getDao().create(message(10, 1, 2, 100));
        dao.getDao().create(message(11, 2, 1, 200));
        dao.getDao().create(message(12, 1, 3, 300));

        assertEquals(2, dao.findById(11L).getFromUserId());
        assertNull(dao.findById(99L));
        List<DBChatMessage> newestFirst = dao.findByIds(Arrays.asList(10L, 12L), false);
        assertEquals(12L, newestFirst.get(0).getMessageId());

        QueryBuilder<DBChatMessage, Long> qb = dao.prepareQuery(dao.getDao().queryBuilder(), true);
        Where<DBChatMessage, Long> where = qb.where();
        dao.applyUserFilter(where, 2L, false, false);
        List<DBChatMessage> withUser2 = qb.query();
        assertEquals(Arrays.asList(10L, 11L), Arrays.asList(withUser2.get(0).getMessageId(), withUser2.get(1).getMessageId()));
    }

    @Test
    public void briefsAndImages() throws Exception {
        UserBriefDao briefs = (UserBriefDao) manager.getDaoMap().get("USER_BRIEF_DAO");
        DBUserBrief brief = new DBUserBrief();
        brief.setUserId(7);
        brief.setUserName("seven");
        briefs.getDao().create(brief);
        assertEquals(1, briefs.getByIds(Arrays.asList(7, 8)).size());

        RNImageDao images = (RNImageDao) manager.getDaoMap().get("RN_IMAGE_DAO");
        assertNull(images.latestImage());
        images.getDao().create(new DBRNImage("a.png", 5L));
        images.getDao().create(new DBRNImage("b.png", 9L));
        assertEquals("b.png", images.latestImage().getName());
        images.deleteByName("b.png");
        assertEquals("a.png", images.latestImage().getName());
    }
}
