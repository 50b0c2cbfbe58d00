/*
 * Implements FirebaseSdkModule without adding or overriding any members.
 */
package com.dalveren.app.sdk.modules;

import com.dalveren.sdk.modules.app.firebase.FirebaseSdkModule;

public class FirebaseModule implements FirebaseSdkModule {
}
