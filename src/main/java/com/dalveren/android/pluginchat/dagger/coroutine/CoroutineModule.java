/*
 * Exposes one ready-made CoroutineModule instance through a static field.
 */
package com.dalveren.android.pluginchat.dagger.coroutine;

public final class CoroutineModule {
    public static final CoroutineModule instance = new CoroutineModule();
}
