package com.dalveren.app.network.http.data;

/**
 * The user info block of the Me page's feature response, cached as JSON by MeCacheStore.
 */
public class MeFeatureUserInfoData {
}
