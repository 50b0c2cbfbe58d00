// Stand-in for the Luna client library's entry point (the library isn't in the tree and no registry
// serves it): it answers value lookups from the values the Luna service sent. The service can't be
// reached here, so no value has arrived and a lookup finds none.
package com.lib.luna;

import android.content.Context;

import com.google.gson.JsonObject;

public final class LibraryManager {
    private static LibraryManager instance;

    private final Context context;

    private LibraryManager(Context context) {
        this.context = context;
    }

    public static synchronized LibraryManager getInstance(Context context) {
        if (instance == null) {
            instance = new LibraryManager(context.getApplicationContext());
        }
        return instance;
    }

    /** The value that the request names, or null when the service sent none for it. */
    public String getValue(JsonObject request) {
        return null;
    }
}
