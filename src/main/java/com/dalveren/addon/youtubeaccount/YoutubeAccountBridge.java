/*
 * Contract for login, account queries and status checks, each reporting through its own callback.
 * onActivityResult receives an activity's result arguments so an implementation can handle results
 * from activities it started.
 */
package com.dalveren.addon.youtubeaccount;

import android.app.Activity;
import android.content.Intent;

import com.dalveren.addon.youtubeaccount.proto.AccountInfoCallback;
import com.dalveren.addon.youtubeaccount.proto.AccountLoginCallback;
import com.dalveren.addon.youtubeaccount.proto.AccountResultCallback;

public interface YoutubeAccountBridge {
  void login(Activity activity, AccountLoginCallback callback);

  void queryAccount(AccountInfoCallback callback);

  void fetchAccountStatus(AccountResultCallback callback);

  void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
