package com.dalveren.app.network.http.api;

/**
 * The Retrofit service that AppUserDataApiFactory creates from the app's Retrofit; no file calls one of its
 * requests, so it declares none.
 */
public interface AppUserDataApi {
}
