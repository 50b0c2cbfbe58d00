/*
 * Mutable holder for a single SharedPreferences reference, null until someone assigns it.
 */
package com.dalveren.app.manager;

import android.content.SharedPreferences;

public class SharedPrefsHolder {
    public SharedPreferences preferences;
}
