/*
 * Holds route settings as a JSON string, an int of flags and an enabled flag, and passes them
 * through a Parcel. The params object is turned into a string once, in the constructor, so later
 * edits to that object are not reflected.
 */
package com.dalveren.navigator.options;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonObject;

public class RouteOptions implements Parcelable {
    public String json;
    public int flags;
    public boolean enabled;

    public RouteOptions(JsonObject params, int flags, boolean enabled) {
        this.json = params.toString();
        this.flags = flags;
        this.enabled = enabled;
    }

    public static RouteOptions create(boolean enabled) {
        // Gives the string form of an empty JSON object, no flags, and the enabled value passed
        // in.
        return new RouteOptions(new JsonObject(), 0, enabled);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as string, byte, int; the Parcel constructor reads them in the same order, and
        // any non-zero byte reads back as enabled.
        dest.writeString(json);
        dest.writeByte(enabled ? (byte) 1 : (byte) 0);
        dest.writeInt(this.flags);
    }

    public RouteOptions(Parcel in) {
        this.json = in.readString();
        this.enabled = in.readByte() != 0;
        flags = in.readInt();
    }

    public static final Creator<RouteOptions> CREATOR = new Creator<RouteOptions>() {
        @Override
        public RouteOptions createFromParcel(Parcel source) {
            return new RouteOptions(source);
        }

        @Override
        public RouteOptions[] newArray(int size) {
            return new RouteOptions[size];
        }
    };
}
