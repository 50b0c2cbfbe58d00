/*
 * Keeps the user's message shortcuts as a JSON string list and keeps an on/off option, both in the
 * same DataStore. Each also has its own reader that fills in defaults.
 */
package com.dalveren.android.pluginchat.data.store;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.reflect.TypeToken;
import com.dalveren.android.pluginchat.helper.datastore.BaseDataStore;
import com.dalveren.android.pluginchat.helper.datastore.BooleanDataStoreItem;
import com.dalveren.android.pluginchat.helper.datastore.JsonDataStore;
import com.dalveren.core.datastore.DataStore;

public class MessageShortcutStore extends BaseDataStore {
   public JsonDataStore<List<String>> shortcutList;
   public BooleanDataStoreItem shortcutOption;

   public MessageShortcutStore(DataStore dataStore) {
      super(dataStore);
      // The default "[]" makes an unset key read as an empty list.
      this.shortcutList = new JsonDataStore<>(dataStore, "messageShortcut", "[]", new TypeToken<List<String>>() {
      });
      this.shortcutOption = new BooleanDataStoreItem(dataStore, "messageShortcutOption");
   }

   public List<String> getShortcuts() {
      List<String> shortcutList = this.shortcutList.get();
      // A null result from the JSON store becomes a fresh empty list, so callers never get null.
      return shortcutList == null ? new ArrayList<>() : shortcutList;
   }

   public boolean isShortcutOptionEnabled() {
      // Reads the same key that shortcutOption was built with, and defaults to false when it was
      // never set.
      return this.shortcutOption.dataStore.getBoolean("messageShortcutOption", false);
   }

   // Appends an empty slot when there is room for one, then returns at most `limit` entries.
   public List<String> limitShortcuts(List<String> shortcuts, int limit) {
      // This mutates the caller's list. With limit 3, ["a"] becomes ["a", ""] and both entries are
      // returned. ["a", "b", "c"] gets no slot and is returned as is. An unmodifiable list throws
      // here.
      if (shortcuts.size() < limit && !shortcuts.contains("")) {
         shortcuts.add("");
      }

      ArrayList<String> arrayList = new ArrayList<>();

      for(int i = 0; i < Math.min(limit, shortcuts.size()); ++i) {
         arrayList.add(shortcuts.get(i));
      }

      return arrayList;
   }
}
