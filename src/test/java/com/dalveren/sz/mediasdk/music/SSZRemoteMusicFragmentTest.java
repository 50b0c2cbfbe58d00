package com.dalveren.sz.mediasdk.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.dalveren.sdk.SdkHelper;
import com.dalveren.sdk.modules.SdkModules;
import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.OkHttpClient;

@RunWith(RobolectricTestRunner.class)
public class SSZRemoteMusicFragmentTest {

    @After
    public void clearRegistry() {
        SdkHelper.moduleRegistry = null;
    }

    @Test
    public void retryAfterAFailedLoadReloadsFromTheFirstPage() {
        MediaSDKSupportLibrary.initWith(RuntimeEnvironment.getApplication());
        SdkModules.Builder modules = new SdkModules.Builder();
        OkHttpClient client = new OkHttpClient();
        modules.networkModule = () -> client;
        SdkHelper.moduleRegistry = modules.build();
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        SSZRemoteMusicFragment fragment = new SSZRemoteMusicFragment();
        Bundle args = new Bundle();
        args.putString("tabId", "hot");
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        // No media job holds a music library, so the first page fails.
        assertEquals(View.VISIBLE, fragment.errorView.getVisibility());

        fragment.page = 3;
        fragment.errorView.retryView.performClick();
        assertEquals(1, fragment.page);
        assertTrue(fragment.isLoading);
        assertEquals(View.GONE, fragment.errorView.getVisibility());
        assertEquals(View.VISIBLE, fragment.loadingView.getVisibility());

        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, fragment.errorView.getVisibility());
    }
}
