package com.dalveren.app.network.http.data;

/**
 * One named feature toggle as the toggle calls return it. Read and written by
 * FeatureToggle$TypeAdapter.
 */
public class FeatureToggle {
    public String name;
    public boolean toggle;
}
