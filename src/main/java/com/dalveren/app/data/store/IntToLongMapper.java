/*
 * Widens a boxed Integer to a Long of the same value; the store argument is ignored.
 */
package com.dalveren.app.data.store;

import com.dalveren.app.util.ObjectMapper;

public class IntToLongMapper implements ObjectMapper {
    public IntToLongMapper(AccountSettingsStore accountSettingsStore) {
    }

    @Override
    public Object map(Object obj) {
        return Long.valueOf((long) ((Integer) obj).intValue());
    }
}
