package com.dalveren.app.util;

/** Maps one object to another; DialogUtils.mapList applies it to each element of a list. */
public interface ObjectMapper<T, K> {
    T map(K input);
}
