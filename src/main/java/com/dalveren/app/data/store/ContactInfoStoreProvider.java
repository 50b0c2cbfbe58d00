/*
 * Injection provider that returns a new ContactInfoStore, and so a fresh DAO lookup, on every get
 * call.
 */
package com.dalveren.app.data.store;

import javax.inject.Provider;

public final class ContactInfoStoreProvider implements Provider {
    public static final ContactInfoStoreProvider INSTANCE = new ContactInfoStoreProvider();

    @Override // javax.inject.Provider
    public Object get() {
        return new ContactInfoStore();
    }
}
