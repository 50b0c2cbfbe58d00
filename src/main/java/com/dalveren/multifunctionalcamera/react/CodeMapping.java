package com.dalveren.multifunctionalcamera.react;

import java.util.Map;

import kotlin.collections.h;
import kotlin.i;

public final class CodeMapping {
    /**
     * Keys 0 to 4 and 6 are mapped, so get(5) returns null.
     */
    public static final Map<Integer, Integer> valueMap = h.A(new i[]{new i<>(0, 10), new i<>(1, 12), new i<>(2, 13), new i<>(3, 14), new i<>(6, 15), new i<>(4, 16)});
}
