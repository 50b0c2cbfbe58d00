/*
 * Holds a shared Gson built with default settings and no custom adapters.
 */
package com.dalveren.plugins.accountfacade.utils;

import com.google.gson.Gson;

public final class AccountUtils {
   public static final AccountUtils INSTANCE = null;
   public static final Gson gson = new Gson();
}
