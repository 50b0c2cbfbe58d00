/*
 * Narrows a boxed Long to Integer, so values beyond int range wrap (2^32 + 1 gives 1); the store
 * argument is ignored.
 */
package com.dalveren.app.data.store;

import com.dalveren.app.util.ObjectMapper;

public class LongToIntMapper implements ObjectMapper {
    public LongToIntMapper(AccountSettingsStore accountSettingsStore) {
    }

    @Override
    public Object map(Object obj) {
        return Integer.valueOf((int) ((Long) obj).longValue());
    }
}
