package com.dalveren.luban.common.utils.lru;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LruCacheWithExpireTimeTest {

    @Test
    public void rePutKeySurvivesStaleExpiryOfEarlierEntry() throws Exception {
        LruCacheWithExpireTime<String, String> cache = new LruCacheWithExpireTime<>(4);
        cache.put("k", "old", 50L);
        cache.remove("k");
        cache.put("k", "new", 0L);
        Thread.sleep(200L);
        assertEquals("new", cache.get("k"));
    }
}
