package com.dalveren.app.react;

/**
 * The React page screen as the app declares and starts it (the annotation processor's subclass).
 */
public final class ReactActivity_ extends ReactPageActivity {
}
