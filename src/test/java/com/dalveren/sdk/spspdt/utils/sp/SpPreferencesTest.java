package com.dalveren.sdk.spspdt.utils.sp;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SpPreferencesTest {

    @Test
    public void aValuePutBackAfterRemoveIsStored() {
        Context context = RuntimeEnvironment.getApplication();
        SpPreferences.put(context, "region", "ES");
        SpPreferences.remove(context, "region");

        SpPreferences.put(context, "region", "ES");

        assertEquals("ES", SpPreferences.getString(context, "region", null));
    }
}
