package com.dalveren.app.util;

import static org.junit.Assert.assertSame;

import android.net.Uri;

import com.facebook.FacebookSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FacebookSettingsContentProviderTest {

    @Test
    public void startingTheManifestProviderHandsItsPoolToTheFacebookSdk() {
        // Resolving the authority starts the provider declared in the manifest, as the system
        // does when the process starts.
        RuntimeEnvironment.getApplication().getContentResolver().getType(
                Uri.parse("content://com.dalveren.es.FacebookSettingsContentProvider"));

        assertSame(FacebookSettingsContentProvider.executor, FacebookSdk.getExecutor());
    }
}
