package com.dalveren.sdk.modules.ui.react;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.util.List;

/**
 * Carries a screen's React view: the screen forwards its lifecycle, results and permission answers,
 * and the native modules keep their helpers here by name.
 */
public interface ReactHost extends ShopeeHostProvider {
    void onPause();

    void onResume();

    void onDestroy();

    Activity getContext();

    int getReactTag();

    void setReactView(View view);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void requestPermissions(List<String> permissions, String options, Object callback);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void putHelper(String key, Object helper);

    Object getHelper(String key);
}
