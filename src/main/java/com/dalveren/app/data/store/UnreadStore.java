package com.dalveren.app.data.store;

import com.google.gson.reflect.TypeToken;
import com.dalveren.app.util.datastore.DataStoreHelper;
import com.dalveren.app.util.datastore.TypedDataStore;
import com.dalveren.core.datastore.DataStore;

/**
 * Counts and times behind the home screen's badges: the cart's item count (pushed by the server),
 * when the video tab's avatar was last shown, and when its red dot was last dismissed.
 */
public class UnreadStore extends DataStoreHelper {
    private final TypedDataStore<Integer> cartCount;
    private final TypedDataStore<Long> avatarShownTime;
    private final TypedDataStore<Long> videoRedDotTimestamp;

    public UnreadStore(DataStore dataStore) {
        super(dataStore);
        cartCount = new TypedDataStore<>(dataStore, "cart_count", "0", new TypeToken<Integer>() {
        });
        avatarShownTime = new TypedDataStore<>(dataStore, "video_avatar_shown_time", "0", new TypeToken<Long>() {
        });
        videoRedDotTimestamp = new TypedDataStore<>(dataStore, "video_red_dot_dismissed_time", "0", new TypeToken<Long>() {
        });
    }

    public int getCartCount() {
        Integer count = cartCount.get();
        return count == null ? 0 : count;
    }

    public void setCartCount(int count) {
        cartCount.set(count);
    }

    public void setAvatarShownTime(long time) {
        avatarShownTime.set(time);
    }

    public long getLastDismissedShoopeeVideoRedDotTimestamp() {
        Long time = videoRedDotTimestamp.get();
        return time == null ? 0L : time;
    }

    public void saveShopeeVideoRedDotTimestamp(long time) {
        videoRedDotTimestamp.set(time);
    }
}
