/*
 * Parcelable navigation target naming either an activity class or a string path, made through
 * ofActivity or ofPath. NavigatorImpl.launch tries activityClass first, then routes the path. The
 * factories leave uri null, but it is still carried through a parcel.
 */
package com.dalveren.navigator;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

public class NavigationPath implements Parcelable {

  public Class<? extends Activity> activityClass;
  public String uri;
  public String path;

  public static NavigationPath ofPath(String path) {
    NavigationPath.Builder builder = new NavigationPath.Builder();
    builder.path = path;
    return new NavigationPath(builder);
  }

  public static NavigationPath ofActivity(Class<? extends Activity> activityClass) {
    NavigationPath.Builder builder = new NavigationPath.Builder();
    builder.activityClass = activityClass;
    return new NavigationPath(builder);
  }

  public String getPath() {
    return path;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Field order here must match the reads in the Parcel constructor; reordering either side mixes
   * up the fields.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeSerializable(activityClass);
    dest.writeString(uri);
    dest.writeString(path);
  }

  public NavigationPath(Parcel in) {
    // Assumes the first value is an Activity class, as writeToParcel writes it.
    this.activityClass = (Class<? extends Activity>) in.readSerializable();
    this.uri = in.readString();
    this.path = in.readString();
  }

  public static final Creator<NavigationPath> CREATOR = new Creator<NavigationPath>() {
    @Override
    public NavigationPath createFromParcel(Parcel source) {
      return new NavigationPath(source);
    }

    @Override
    public NavigationPath[] newArray(int size) {
      return new NavigationPath[size];
    }
  };

  private NavigationPath(NavigationPath.Builder builder) {
    this.activityClass = builder.activityClass;
    this.uri = null;
    this.path = builder.path;
  }

  /**
   * Holds the values the private constructor copies; it has no build method, so the static
   * factories fill it and pass it in.
   */
  public static final class Builder {

    public Class<? extends Activity> activityClass;
    public String path;

  }
}
