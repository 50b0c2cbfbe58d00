package com.dalveren.sdk.modules.ui.navigator.options;

/** How a navigation runs. skipCount above 0 swallows that many of the next requests. */
public class NavigateOptions {
    public int skipCount;

    public static NavigateOptions defaultOptions() {
        return new NavigateOptions();
    }
}
