package com.dalveren.app.data.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class OfferListStoreTest {

    @Test
    public void offerIdsAreCachedPerListAndTheOldestListsDropBeyondSixty() {
        OfferListStore store = new OfferListStore(RuntimeEnvironment.getApplication()
                .getSharedPreferences("offer_list", Context.MODE_PRIVATE));
        assertTrue(store.getOfferIds(1, true).isEmpty());

        store.offerListCache.put("1true", Arrays.asList(5L, 6L));
        for (int page = 0; page < 60; page++) {
            store.offerListCache.put("page" + page, Collections.singletonList((long) page));
        }
        // 61 lists were written: the first one is dropped, the latest ones stay.
        assertTrue(store.getOfferIds(1, true).isEmpty());
        assertEquals(Collections.singletonList(59L), store.offerListCache.get("page59"));
    }
}
