/*
 * Reads and writes one string under the "Data" key of the given SharedPreferences. Both methods
 * are synchronized on the store instance.
 */
package com.dalveren.app.data.store;

import android.content.SharedPreferences;

import com.ixtefen.android.appkit.AppDependency;
import com.ixtefen.android.appkit.GlobalDependency;

public final class DataPrefStore extends BaseStore4 {

  public SharedPreferences prefs;

  public DataPrefStore(SharedPreferences prefs, GlobalDependency globalDependency,
      AppDependency accountDependency,
      BuildConfigApiAccountRemoveOnDeactivation apiInfoDependency) {
    this.prefs = prefs;

  }
  public synchronized String getData() {
    // Returns an empty string when nothing is stored under "Data".
    return prefs.getString("Data","");
  }

  public synchronized void setData(String value) {
    // apply() updates the in-memory preferences at once and writes to disk in the background. A
    // later getData sees the new value right away.
    prefs.edit().putString("Data",value).apply();
  }

}
