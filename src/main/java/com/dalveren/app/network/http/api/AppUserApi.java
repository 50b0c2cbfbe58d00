package com.dalveren.app.network.http.api;

/**
 * Written: the Retrofit API that AppUserApiFactory creates from the app's Retrofit; no file calls an
 * endpoint of it, so it declares none.
 */
public interface AppUserApi {
}
