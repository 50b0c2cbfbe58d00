package com.dalveren.navigator.interceptor;

/**
 * An interceptor's answer: whether the navigation goes on, and the value it hands to the next
 * screen under the interceptor's name.
 */
public class IResult {
    public final boolean proceed;
    public final String value;

    public IResult(boolean proceed, String value) {
        this.proceed = proceed;
        this.value = value;
    }

    public static IResult proceed(String value) {
        return new IResult(true, value);
    }

    public static IResult stop() {
        return new IResult(false, null);
    }
}
