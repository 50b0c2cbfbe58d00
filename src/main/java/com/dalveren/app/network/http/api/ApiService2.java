package com.dalveren.app.network.http.api;

/**
 * The Retrofit service the bottom tab interactor is built with; no file calls one of its requests,
 * so it declares none.
 */
public interface ApiService2 {
}
