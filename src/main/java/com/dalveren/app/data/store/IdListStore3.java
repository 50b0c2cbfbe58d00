/*
 * Abstract base that keeps a list of long ids as a JSON array under the "id_list" key. Each change
 * reads the current list with getIds, edits it in memory, then writes the whole list back with
 * idList.set. The methods are not synchronized.
 */
package com.dalveren.app.data.store;

import com.google.gson.reflect.TypeToken;
import com.dalveren.app.react.modules.app.appmanager.DialogUtils;
import com.dalveren.app.util.ItemFilter;
import com.dalveren.app.util.datastore.DataStoreHelper;
import com.dalveren.app.util.datastore.TypedDataStore;
import com.dalveren.core.datastore.DataStore;

import java.util.ArrayList;
import java.util.List;

public abstract class IdListStore3 extends DataStoreHelper {

    public TypedDataStore<List<Long>> idList;

    public IdListStore3(DataStore dataStore) {
        super(dataStore);
        // The TypeToken keeps the List<Long> type, so the stored array is read back as Long
        // values. "[]" is the default.
        idList = new TypedDataStore<>(dataStore, "id_list", "[]", new TypeToken<List<Long>>() {
        });
    }

    // Appends only ids not stored yet; resets the list if it cannot be updated.
    public void addIds(List<Long> ids) {
        try {
            List<Long> existingIds = getIds();

            // The filter compares against the list as it was read, so duplicates inside ids itself
            // all pass. For example, adding [5, 5] to [1] stores [1, 5, 5].
            existingIds.addAll(DialogUtils.filterList(ids, new ItemFilter() {
                @Override
                public boolean shouldInclude(Object item) {
                    Long id = (Long) item;
                    return !existingIds.contains(id);
                }
            }));

            idList.set(existingIds);
        } catch (Exception e) {
            // Any exception while reading, filtering or saving wipes the stored list to empty,
            // dropping the ids held before.
            idList.set(new ArrayList<Long>());
        }
    }

    public void clearIds() {
        idList.set(new ArrayList<Long>());
    }

    public List<Long> getIds() {
        return idList.get();
    }

    public void removeId(Long id) {
        List<Long> existingIds = getIds();
        if (existingIds.contains(id)) {
            // id is a Long, so this calls remove(Object) and drops the first equal value rather
            // than the element at an index.
            existingIds.remove(id);
            idList.set(existingIds);
        }
    }
}
