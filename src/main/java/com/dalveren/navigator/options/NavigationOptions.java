/*
 * Carries navigation settings (mode, flags, request code, an animated flag and JSON params), built
 * with defaults or sent through a Parcel. The builder starts at mode 0, flags 0, requestCode -1
 * and an empty JSON object. Neither the builder nor the four-argument constructor sets animated,
 * so it stays false. Parceling writes the fields in a fixed order, and the Parcel constructor
 * reads them back in that same order, with params carried as a JSON string.
 */
package com.dalveren.navigator.options;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonObject;
import com.dalveren.navigator.JsonHolder;

public class NavigationOptions implements Parcelable {
    public int mode;
    public int flags;
    public JsonObject params;
    public int requestCode;
    public boolean animated;

    public NavigationOptions(int mode, int flags, int requestCode, JsonObject params) {
        this.mode = mode;
        this.flags = flags;
        this.requestCode = requestCode;
        this.params = params;
    }

    public static NavigationOptionsBuilder builder() {
        return new NavigationOptionsBuilder();
    }

    public static NavigationOptions defaults() {
        return builder().build();
    }

    /**
     * For example, ofMode(2) gives mode 2 with all other builder defaults.
     */
    public static NavigationOptions ofMode(int mode) {
        NavigationOptionsBuilder builder = builder();
        builder.mode = mode;
        return builder.build();
    }

    public NavigationOptions() {
    }

    public static class NavigationOptionsBuilder {
        public int mode = 0;
        public int flags = 0;
        public int requestCode = -1;
        /**
         * Each builder has its own JsonObject, but build passes it on without copying, so options
         * built from one builder share a single params object.
         */
        public JsonObject params = new JsonObject();

        private NavigationOptionsBuilder() {
        }

        public NavigationOptions build() {
            return new NavigationOptions(mode, flags, requestCode, params);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order mode, flags, animated, requestCode, params must match the reads in the Parcel
        // constructor exactly.
        dest.writeInt(this.mode);
        dest.writeInt(this.flags);
        dest.writeInt(this.animated ? 1 : 0);
        dest.writeInt(this.requestCode);
        // params must be non-null here because toString is called on it, and the no-argument
        // constructor leaves it null.
        dest.writeString(this.params.toString());
    }


    public NavigationOptions(Parcel in) {
        this.mode = in.readInt();
        this.flags = in.readInt();
        this.animated = in.readInt() == 1;
        this.requestCode = in.readInt();
        // A string that fails to parse, or that is not a JSON object, leaves params as an empty
        // object instead of failing the whole read.
        try {
            this.params = JsonHolder.parser.parse(in.readString()).getAsJsonObject();
        } catch (Exception e) {
            this.params = new JsonObject();
        }
    }

    public static final Creator<NavigationOptions> CREATOR = new Creator<NavigationOptions>() {
        @Override
        public NavigationOptions createFromParcel(Parcel source) {
            return new NavigationOptions(source);
        }

        @Override
        public NavigationOptions[] newArray(int size) {
            return new NavigationOptions[size];
        }
    };
}
