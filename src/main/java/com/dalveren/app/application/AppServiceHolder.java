package com.dalveren.app.application;

/**
 * Holds the app's service object, which CookieSyncTask builds at start and sets on the
 * application.
 */
public class AppServiceHolder {

    public AppServiceImpl appService;
}
