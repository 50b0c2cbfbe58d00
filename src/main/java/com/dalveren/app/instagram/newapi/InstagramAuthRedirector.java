/*
 * Opens the InstagramAuthPage_ screen for a result. The given URL goes along as the "instagramUrl"
 * extra.
 */
package com.dalveren.app.instagram.newapi;

import android.app.Activity;
import android.content.Intent;

import com.dalveren.app.instagram.InstagramAuthPage_;
import com.dalveren.social.instagram.auth.AuthRedirector;

public class InstagramAuthRedirector implements AuthRedirector {
    @Override
    public void redirectToAuthPage(Activity activity, int requestCode, String url) {
        Intent authIntent = new Intent(activity, InstagramAuthPage_.class);
        authIntent.putExtra("instagramUrl", url);
        // The options bundle is null. The result comes back to this activity tagged with
        // requestCode.
        activity.startActivityForResult(authIntent, requestCode, null);
    }
}
