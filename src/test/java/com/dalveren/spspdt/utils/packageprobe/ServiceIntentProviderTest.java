package com.dalveren.spspdt.utils.packageprobe;

import static org.junit.Assert.assertEquals;

import android.content.ComponentName;
import android.content.ContextWrapper;
import android.content.Intent;

import com.dalveren.spspdt.utils.deviceid.provider.IdCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ServiceIntentProviderTest {

    @Test
    public void aRefusedServiceStartIsReportedAsAnError() {
        // The system refuses a service start from an app in the background.
        ContextWrapper context = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public ComponentName startService(Intent service) {
                throw new IllegalStateException("Not allowed to start service " + service);
            }
        };
        List<String> answers = new ArrayList<>();

        new ServiceIntentProvider(context).fetchIds(new IdCallback() {
            @Override
            public void onSuccess(String ids) {
                answers.add("success");
            }

            @Override
            public void onError(boolean isSupport, String cause) {
                answers.add("error");
            }
        });

        assertEquals(List.of("error"), answers);
    }
}
