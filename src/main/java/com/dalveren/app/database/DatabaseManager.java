package com.dalveren.app.database;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.AppStore;
import com.dalveren.app.database.orm.dao.ActionContentDao;
import com.dalveren.app.database.orm.dao.ActionGroupDao;
import com.dalveren.app.database.orm.dao.AttributeCacheDao;
import com.dalveren.app.database.orm.dao.BlockUserDao;
import com.dalveren.app.database.orm.dao.CategoryDao;
import com.dalveren.app.database.orm.dao.ChatMessageDao;
import com.dalveren.app.database.orm.dao.ChatP2PDao;
import com.dalveren.app.database.orm.dao.CheckoutItemDao;
import com.dalveren.app.database.orm.dao.ContactInfoDao;
import com.dalveren.app.database.orm.dao.DBChatSdkItemDao;
import com.dalveren.app.database.orm.dao.ItemAttributeDao;
import com.dalveren.app.database.orm.dao.ItemDetailDao;
import com.dalveren.app.database.orm.dao.ItemSnapshotDao;
import com.dalveren.app.database.orm.dao.ModelAttrIdMapDao;
import com.dalveren.app.database.orm.dao.ModelDao;
import com.dalveren.app.database.orm.dao.ModelSnapshotDao;
import com.dalveren.app.database.orm.dao.OfferDao;
import com.dalveren.app.database.orm.dao.OrderDetailDao;
import com.dalveren.app.database.orm.dao.OrderItemDao;
import com.dalveren.app.database.orm.dao.RNImageDao;
import com.dalveren.app.database.orm.dao.RefundDao;
import com.dalveren.app.database.orm.dao.ReturnItemDao;
import com.dalveren.app.database.orm.dao.ShopInfoDao;
import com.dalveren.app.database.orm.dao.TransactionDao;
import com.dalveren.app.database.orm.dao.UserActivityDao;
import com.dalveren.app.database.orm.dao.UserBriefDao;
import com.dalveren.app.database.orm.dao.UserInfoDao;
import com.dalveren.app.database.orm.dao.VideoAvatarDao;
import com.dalveren.app.database.orm.dao.bizchat.BizChatDao;
import com.dalveren.app.database.orm.dao.bizchat.BizChatMessageDao;
import com.dalveren.app.database.orm.dao.bizchat.BizChatParticipantDao;
import com.dalveren.app.database.orm.dao.bizchat.SPXChatDao;
import com.dalveren.app.database.orm.dao.bizchat.SPXChatMessageDao;
import com.dalveren.app.database.orm.dao.bizchat.SPXChatParticipantDao;
import com.ixtefen.android.appkit.database.DatabaseHelper;
import com.ixtefen.android.appkit.database.dao.ChatDaoHolder;

/**
 * The signed-in user's database ("app_<user id>.db") and its DAOs by name. getInstance() opens it
 * for the user AppStore names on first use; when the user changes, the login drops userDatabase so
 * that the next getInstance() opens the new user's database.
 */
public class DatabaseManager extends com.ixtefen.android.appkit.database.DatabaseManager {
    static final String DATABASE_PREFIX = "app";

    public static DatabaseManager userDatabase;

    public static synchronized DatabaseManager getInstance() {
        if (userDatabase == null) {
            DatabaseManager manager = new DatabaseManager();
            manager.init();
            userDatabase = manager;
        }
        return userDatabase;
    }

    @Override
    protected String getDbPrefix() {
        return DATABASE_PREFIX;
    }

    @Override
    protected int __getUserId() {
        return AppStore.getInstance().userId().getOr(-1);
    }

    @Override
    protected DatabaseHelper __createDatabaseHelper(String databaseName,
            com.ixtefen.android.appkit.database.DatabaseManager databaseManager) {
        return new AppDatabaseHelper(ShopeeApplication.get(), databaseName, databaseManager);
    }

    @Override
    protected void __initDao() {
        DatabaseHelper helper = mDBHelper;
        registerDao("USER_INFO_DAO", new UserInfoDao(helper));
        registerDao("SHOP_INFO_DAO", new ShopInfoDao(helper));
        registerDao("USER_BRIEF_DAO", new UserBriefDao(helper));
        registerDao("CHAT_MESSAGE_DAO", new ChatMessageDao(helper));
        registerDao("CHAT_P2P_DAO", new ChatP2PDao(helper));
        registerDao("USER_DETAIL_DAO", new OrderDetailDao(helper));
        registerDao("ORDER_ITEM_DAO", new OrderItemDao(helper));
        registerDao("RETURN_ITEM_DAO", new ReturnItemDao(helper));
        registerDao("REFUND_DAO", new RefundDao(helper));
        registerDao("CHECKOUT_ITEM_DAO", new CheckoutItemDao(helper));
        registerDao("OFFER_DAO", new OfferDao(helper));
        registerDao("BLOCK_USER_DAO", new BlockUserDao(helper));
        registerDao("ITEM_SNAPSHOT_DAO", new ItemSnapshotDao(helper));
        registerDao("ITEM_DETAIL_DAO", new ItemDetailDao(helper));
        registerDao("MODEL_DAO", new ModelDao(helper));
        registerDao("MODEL_SNAPSHOT_DAO", new ModelSnapshotDao(helper));
        registerDao("MODEL_ATTR_ID_MAP_DAO", new ModelAttrIdMapDao(helper));
        registerDao("ITEM_ATTRIBUTE_DAO", new ItemAttributeDao(helper));
        registerDao("ATTRIBUTE_CACHE_DAO", new AttributeCacheDao(helper));
        registerDao("CATEGORY_DAO", new CategoryDao(helper));
        registerDao("REC_CONTACT_DAO", new ContactInfoDao(helper));
        registerDao("ACTION_GROUP_DAO", new ActionGroupDao(helper));
        registerDao("ACTION_CONTENT_DAO", new ActionContentDao(helper));
        registerDao("USER_ACTIVITY_DAO", new UserActivityDao(helper));
        registerDao("TRANSACTION_DAO", new TransactionDao(helper));
        registerDao("SHOPEE_VIDEO_AVATAR", new VideoAvatarDao(helper));
        registerDao("RN_IMAGE_DAO", new RNImageDao(helper));
        registerDao("CHAT_SDK_ITEM_DAO", new DBChatSdkItemDao(helper));
        registerDao("BIZ_CHAT_DAO", new BizChatDao(helper));
        registerDao("BIZ_CHAT_MESSAGE_DAO", new BizChatMessageDao(helper));
        registerDao("BIZ_CHAT_PARTICIPANT_DAO", new BizChatParticipantDao(helper));
        registerDao("SPX_CHAT_DAO", new SPXChatDao(helper));
        registerDao("SPX_CHAT_MESSAGE_DAO", new SPXChatMessageDao(helper));
        registerDao("SPX_CHAT_PARTICIPANT_DAO", new SPXChatParticipantDao(helper));
        registerDao("WHATSAPP_AUTH_TOKEN_CHECK_DAO",
                new com.dalveren.app.ui.auth2.whatsapp.data.database.WhatsappTokenCheckDao(helper));
    }

    public RNImageDao getRnImageDao() {
        return (RNImageDao) getDaoMap().get("RN_IMAGE_DAO");
    }

    /** Drops the rows the DAOs keep in their object caches, so that reads go to the tables again. */
    public void clearCache() {
        for (ChatDaoHolder<?, ?> holder : getDaoMap().values()) {
            holder.getDao().clearObjectCache();
        }
    }
}
