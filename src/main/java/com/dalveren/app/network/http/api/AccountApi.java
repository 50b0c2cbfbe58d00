package com.dalveren.app.network.http.api;

/**
 * Api interface for the signed-in user's account: the social accounts linked to it. Retrofit
 * builds it from the account server's base URL.
 */
public interface AccountApi {
}
