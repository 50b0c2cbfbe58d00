/*
 * Declares activity lifecycle hooks. Only onCreate receives the Activity, and attachBaseContext
 * takes a Context and returns one.
 */
package com.dalveren.commonbase;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public interface CommonActivityCallbacks {

  void onCreate(Activity activity, Bundle savedInstanceState);

  void onResume();

  void onPause();

  void onStart();

  void onStop();

  void onDestroy();

  Context attachBaseContext(Context context);
}
