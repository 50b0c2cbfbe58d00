package com.dalveren.shopeetracker;

import com.dalveren.shopeetracker.bimodel.TrackingMeta;

import kotlin.jvm.functions.Function0;

/**
 * Kotlin Function0 that returns the TrackingMeta given at construction on every invoke.
 */
public final class MetaSupplier implements Function0<TrackingMeta> {
    public final TrackingMeta meta;

    public MetaSupplier(TrackingMeta meta) {
        this.meta = meta;
    }

    @Override
    public final TrackingMeta invoke() {
        return meta;
    }
}
