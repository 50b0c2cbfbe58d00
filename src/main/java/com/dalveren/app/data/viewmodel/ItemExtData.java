package com.dalveren.app.data.viewmodel;

/**
 * An item's ext flags, stored with the item as JSON: bits that say the seller took the item off
 * sale (delisted) or hides its price. With the item's status they say whether it can be bought.
 */
public class ItemExtData {

    public static final int FLAG_DELISTED = 1;
    public static final int FLAG_PRICE_MASK = 1 << 1;

    public static final int STATUS_DELETED = 0;
    public static final int STATUS_NORMAL = 1;
    public static final int STATUS_BANNED = 3;

    public final int flag;

    public ItemExtData(int flag) {
        this.flag = flag;
    }

    public static boolean isDeList(long flag) {
        return (flag & FLAG_DELISTED) != 0;
    }

    public static boolean isPriceMask(long flag) {
        return (flag & FLAG_PRICE_MASK) != 0;
    }

    public static boolean isStatusBannedOrDeleted(int status) {
        return status == STATUS_DELETED || status == STATUS_BANNED;
    }

    /** An item that is deleted, banned or delisted can't be bought. */
    public static boolean isUnavailableItem(int status, long flag) {
        return isStatusBannedOrDeleted(status) || isDeList(flag);
    }

    /** Whether the stored item of that id can't be bought; an item not stored yet counts as available. */
    public static boolean isItemUnavailable(long itemId, com.dalveren.plugins.chatinterface.product.ProductRepository items) {
        com.dalveren.plugins.chatinterface.product.db.ItemDetail item = items.getItem(itemId);
        return item != null && isUnavailableItem(item.getStatus(), item.getFlag());
    }
}
