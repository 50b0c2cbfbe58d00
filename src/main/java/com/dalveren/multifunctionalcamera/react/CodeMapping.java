/*
 * A fixed, read-only lookup from one integer code to another; a key outside the six listed yields
 * null.
 */
package com.dalveren.multifunctionalcamera.react;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class CodeMapping {
    public static final Map<Integer, Integer> valueMap = MapsKt.mapOf(new Pair<>(0, 10), new Pair<>(1, 12), new Pair<>(2, 13), new Pair<>(3, 14), new Pair<>(6, 15), new Pair<>(4, 16));
}
