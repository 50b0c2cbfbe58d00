/*
 * Declares opening a media browser from an activity with a request and a callback, plus an
 * onActivityResult hook taking the Activity method's arguments.
 */
package com.dalveren.addon.mediabrowser;

import android.app.Activity;
import android.content.Intent;

import com.dalveren.addon.mediabrowser.proto.MediaBrowserCallback;
import com.dalveren.addon.mediabrowser.proto.MediaBrowserRequest;

public interface MediaBrowserHandler {

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void open(Activity activity, MediaBrowserRequest request, MediaBrowserCallback callback);
}
