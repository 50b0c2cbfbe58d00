/*
 * A Lazy whose value is fixed at construction. getValue returns it unchanged and isInitialized is
 * always true. toString prints "null" when the stored value is null.
 */
package com.dalveren.luban.common.utils.lazy;

import java.io.Serializable;

import kotlin.Lazy;

public final class SimpleLazy<T> implements Lazy<T>, Serializable {
    public final T storedValue;

    public SimpleLazy(T t) {
        this.storedValue = t;
    }

    @Override // kotlin.Lazy
    public T getValue() {
        return this.storedValue;
    }

    @Override // kotlin.Lazy
    public boolean isInitialized() {
        return true;
    }

    @Override // java.lang.Object
    public String toString() {
        return String.valueOf(getValue());
    }
}
