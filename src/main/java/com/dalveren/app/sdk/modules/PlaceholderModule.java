/*
 * Declares no fields or methods, so instances carry no state or behaviour.
 */
package com.dalveren.app.sdk.modules;

public class PlaceholderModule {
}
