/*
 * Persists bottom tab bar state in the shared data store under three fixed keys: a JSON list of
 * messages, a JSON set of ids whose animation has been shown, and an int last fetch time.
 */
package com.dalveren.app.data.store.bottomtabbar;

import com.google.gson.reflect.TypeToken;
import com.dalveren.app.util.datastore.DataStoreHelper;
import com.dalveren.app.util.datastore.IntPreference;
import com.dalveren.app.util.datastore.TypedDataStore;
import com.dalveren.core.datastore.DataStore;

import java.util.List;
import java.util.Set;

public class BottomTabBarStore extends DataStoreHelper {

    public final TypedDataStore<List<BottomTabBarMessage>> messages;
    public final TypedDataStore<Set<String>> showedAnimationIds;
    public final IntPreference lastFetchedTime;

    public BottomTabBarStore(DataStore dataStore) {
        super(dataStore);
        // Both JSON values default to "[]", so an absent key parses as an empty list or set.
        this.messages = new TypedDataStore<>(dataStore, "bottom_tab_bar_messages", "[]", new TypeToken<List<BottomTabBarMessage>>() {});
        this.showedAnimationIds = new TypedDataStore<>(dataStore, "bottom_tab_bar_showed_animation_ids", "[]", new TypeToken<Set<String>>() {});
        this.lastFetchedTime = new IntPreference(dataStore, "bottom_tab_bar_messages_last_fetched_time", 0);
    }

    /**
     * Reads the stored int; the preference was built with 0 as its default.
     */
    public int getLastFetchedTime() {
        return lastFetchedTime.getValue();
    }
}
