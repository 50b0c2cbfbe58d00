package com.dalveren.app.data.store;

import com.google.gson.reflect.TypeToken;
import com.dalveren.app.util.datastore.BooleanPreferenceDelegate;
import com.dalveren.app.util.datastore.DataStoreHelper;
import com.dalveren.app.util.datastore.TypedDataStore;
import com.dalveren.core.datastore.DataStore;

import java.util.List;

/**
 * The sticker packs the user saved (their ids, in the order saved) and the React bundle version
 * that crashed last, so that a crashing bundle's sticker data isn't loaded again; and whether the
 * device's 64-bit support was reported to analytics (once per install).
 */
public class StickerStore extends DataStoreHelper {
    public final TypedDataStore<List<String>> stickerIdsPref;
    public final TypedDataStore<Long> crashBundleVersion;
    public final BooleanPreferenceDelegate is64BitSupportReported;

    public StickerStore(DataStore dataStore) {
        super(dataStore);
        stickerIdsPref = new TypedDataStore<>(dataStore, "sticker_ids", "[]", new TypeToken<List<String>>() {
        });
        crashBundleVersion = new TypedDataStore<>(dataStore, "crash_bundle_version", "0", new TypeToken<Long>() {
        });
        is64BitSupportReported = new BooleanPreferenceDelegate(dataStore, "is_64bit_support_reported", false);
    }
}
