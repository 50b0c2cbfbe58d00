package com.dalveren.app.pushnotification;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.dalveren.app.pushnotification.process.NotificationFileProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class NotificationFileProviderTest {

    @Test
    public void ringtoneFileGetsAContentUriUnderTheProvidersAuthority() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File ringtone = new File(new File(app.getFilesDir(), "ringtone"), "7_42");
        ringtone.getParentFile().mkdirs();
        ringtone.createNewFile();

        Uri uri = FileProvider.getUriForFile(app, NotificationFileProvider.FILE_PROVIDER_AUTHORITY, ringtone);

        assertEquals("content", uri.getScheme());
        assertEquals("com.dalveren.es.fileprovider", uri.getAuthority());
        assertEquals("/files/ringtone/7_42", uri.getPath());
    }
}
