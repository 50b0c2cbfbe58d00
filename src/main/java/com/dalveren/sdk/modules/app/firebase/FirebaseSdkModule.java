package com.dalveren.sdk.modules.app.firebase;

/**
 * The SDK's Firebase module, the app's part of the SdkModules bundle (SdkModules.firebaseModule).
 * Nothing in the SDK calls a member of it yet.
 */
public interface FirebaseSdkModule {
}
