package com.dalveren.navigator.interceptor;

/**
 * What a NavigationInterceptor decides: whether the navigation goes on, and a value it hands the
 * new screen (stored in the intent's extras under the interceptor's name).
 */
public class InterceptResult {
    public final boolean proceed;
    public final String value;

    public InterceptResult(boolean proceed, String value) {
        this.proceed = proceed;
        this.value = value;
    }
}
