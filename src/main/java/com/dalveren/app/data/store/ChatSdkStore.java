package com.dalveren.app.data.store;

/** The chat SDK's store of the user component (AppUserStoreFactory builds one); no file reads it. */
public class ChatSdkStore {
}
