package com.dalveren.luban.common.utils.lazy;

import java.io.Serializable;

import kotlin.e;

/**
 * An already-computed value: it is fixed at construction and never recomputed.
 */
public final class SimpleLazy<T> implements e<T>, Serializable {
    public final T storedValue;

    public SimpleLazy(T t) {
        this.storedValue = t;
    }

    @Override // kotlin.e
    public T getValue() {
        return this.storedValue;
    }

    @Override // java.lang.Object
    public String toString() {
        return String.valueOf(getValue());
    }
}
