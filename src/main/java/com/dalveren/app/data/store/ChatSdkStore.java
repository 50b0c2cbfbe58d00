package com.dalveren.app.data.store;

/**
 * Written: the store that AppUserStoreFactory builds, with no arguments; no file reads anything of it.
 */
public class ChatSdkStore {
}
