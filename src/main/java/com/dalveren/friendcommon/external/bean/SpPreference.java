package com.dalveren.friendcommon.external.bean;

/** One stored preference value. */
public interface SpPreference<T> {
    T getSpValue();

    void setSpValue(T value);
}
