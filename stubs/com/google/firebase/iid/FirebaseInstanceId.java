// Stand-in for Firebase's instance id (firebase-iid, which the registry doesn't serve): the app's
// push token. Without Google Play services there is no push registration, so there is no token.
package com.google.firebase.iid;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /** The push token, or null while the device has none. */
    public String getToken() {
        return null;
    }
}
