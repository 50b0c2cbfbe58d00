package com.dalveren.sdk.modules.ui.navigator.options;

/** The transition a navigation asks for. */
public class NavigationAnimation {
}
