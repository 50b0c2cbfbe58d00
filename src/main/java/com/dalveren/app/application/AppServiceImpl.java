package com.dalveren.app.application;

/**
 * The app's service object that CookieSyncTask puts in the application's AppServiceHolder; no
 * caller reads a member of it.
 */
public class AppServiceImpl {
}
