package com.dalveren.sdk.modules.ui.navigator.options;

/** Sent to the navigator before a page leaves. */
public class BeforeNavigateOptions {
}
