package com.dalveren.app.instagram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.dalveren.app.instagram.newapi.InstagramAuthRedirector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The Instagram redirect opens the sign-in page for the caller's request code; the page loads the
 * address and closes with the address that carries the token, passing other addresses to the web
 * view.
 */
@RunWith(RobolectricTestRunner.class)
public class InstagramAuthRedirectTest {

    @Test
    public void signInPageClosesWithTheTokenAddress() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new InstagramAuthRedirector().redirectToAuthPage(activity, 41, "https://auth.example/authorize");
        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(41, next.requestCode);

        InstagramAuthPage_ page = Robolectric.buildActivity(InstagramAuthPage_.class, next.intent).setup().get();
        assertEquals("https://auth.example/authorize", shadowOf(page.webView).getLastLoadedUrl());
        assertFalse(page.webView.getWebViewClient().shouldOverrideUrlLoading(page.webView, "https://auth.example/login"));
        assertFalse(page.isFinishing());
        String back = "https://app.example/back#access_token=tk";
        assertTrue(page.webView.getWebViewClient().shouldOverrideUrlLoading(page.webView, back));
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals(back, shadowOf(page).getResultIntent().getDataString());
        assertTrue(page.isFinishing());
    }
}
