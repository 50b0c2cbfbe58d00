package com.dalveren.app.domain.interactor;

import com.dalveren.app.util.EventBus;

import okhttp3.OkHttpClient;

/** The file preview's interactor: the user's event bus and the app's HTTP client. */
public class FilePreviewInteractor {
    public final EventBus eventBus;
    public final OkHttpClient client;

    public FilePreviewInteractor(EventBus eventBus, OkHttpClient client) {
        this.eventBus = eventBus;
        this.client = client;
    }
}
