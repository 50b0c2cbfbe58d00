/*
 * Keeps per-folder A/B data in a DataStore. Two integer-keyed maps of longs are saved under fixed
 * keys, and each accepted notification folder type gets its own saved list of longs. The
 * constructor creates a list only for folders whose type NotiFolderManager.INSTANCE.hasType
 * accepts, so getActionList falls back to an empty list for any other type.
 */
package com.dalveren.app.data.store;

import com.google.gson.reflect.TypeToken;
import com.dalveren.app.ui.actionbox2.notifolder.NotiFolder;
import com.dalveren.app.ui.actionbox2.notifolder.NotiFolderManager;
import com.dalveren.app.util.datastore.BaseDataStore;
import com.dalveren.app.util.datastore.DataStoreItem;
import com.dalveren.app.util.datastore.DataStoreList;
import com.dalveren.app.util.datastore.DataStoreMap;
import com.dalveren.core.datastore.DataStore;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AbTestStore extends BaseDataStore implements StoreContract {
    public DataStoreMap<Integer, Long> abLastActionIdMap;
    public DataStoreMap<Integer, Long> abProbeMap;
    public Map<Integer, DataStoreList<Long>> actionListMap;

    public AbTestStore(DataStore dataStore) {
        super(dataStore);
        this.abProbeMap = new DataStoreMap<>(dataStore, "ab_probe_map", new TypeToken<Map<Integer, Long>>() {
        });
        this.abLastActionIdMap = new DataStoreMap<>(dataStore, "ab_last_action_id_map", new TypeToken<Map<Integer, Long>>() {
        });
        this.actionListMap = new HashMap<>();
        // If two folders share a type, the later folder's list replaces the earlier one's under
        // that key.
        for (NotiFolder notiFolder : NotiFolderManager.allFolders) {
            if (NotiFolderManager.INSTANCE.hasType(notiFolder.getFolderType())) {
                this.actionListMap.put(Integer.valueOf(notiFolder.getFolderType()), new DataStoreList<>(dataStore, notiFolder.getAbKey(), new TypeToken<List<Long>>() {
                }));
            }
        }
    }

    /**
     * Returns the list stored under the folder's own AB key. An unregistered folder type gets
     * Collections.emptyList, which rejects additions.
     */
    public List<Long> getActionList(int folderType) {
        DataStoreItem item = this.actionListMap.get(Integer.valueOf(folderType));
        if (item != null) {
            return (List) item.get();
        }
        return Collections.emptyList();
    }

    /**
     * Writes into abProbeMap keyed by folder type; neither abLastActionIdMap nor the action lists
     * change here.
     */
    public void putProbe(int folderType, long value) {
        this.abProbeMap.put(folderType, value);
    }
}
