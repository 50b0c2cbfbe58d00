package com.dalveren.app.react;

/**
 * The translucent React page screen as the app declares and starts it (the annotation processor's
 * subclass).
 */
public final class ReactTransparentActivity_ extends ReactTransparentActivity {
}
