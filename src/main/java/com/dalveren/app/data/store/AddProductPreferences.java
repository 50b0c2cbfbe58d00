/*
 * Lazily created, process-wide preferences wrapper whose backing file is chosen per user.
 */
package com.dalveren.app.data.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalveren.app.application.ShopeeApplication;

public class AddProductPreferences extends com.tale.prettysharedpreferences.PrettySharedPreferences<AddProductPreferences> {
    public static AddProductPreferences instance;

    public AddProductPreferences(SharedPreferences sharedPreferences) {
        super(sharedPreferences);
    }

    public static synchronized AddProductPreferences getInstance() {
        if (instance == null) {
            // The file name is the user id, or -1 when none is set, followed by "addproduct". Once
            // created, the instance keeps that file even if the user id changes later.
            instance = new AddProductPreferences(ShopeeApplication.instance.getSharedPreferences(String.valueOf(AppStore.getInstance().userId().getOr(-1)) + "addproduct", Context.MODE_PRIVATE));
        }
        return instance;
    }
}
