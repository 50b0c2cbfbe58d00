/*
 * Abstract base that keeps the SharedPreferences passed to its constructor as mPref, for
 * subclasses to build their preferences on.
 */
package com.dalveren.app.data.store;

import android.content.SharedPreferences;

public abstract class PrefStore {

    public final SharedPreferences mPref;

    public PrefStore(final SharedPreferences pref) {
        this.mPref = pref;
    }

}
