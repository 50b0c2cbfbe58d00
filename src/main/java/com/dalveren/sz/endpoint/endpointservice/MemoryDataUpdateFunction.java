/*
 * RxJava map step that writes the given update type and MMSImgData into the EndRetriverCache
 * memory data, then passes its integer through unchanged. It requires the callback's process to be
 * non-null and throws NullPointerException otherwise, but makes no other use of it.
 */
package com.dalveren.sz.endpoint.endpointservice;

import com.dalveren.sz.endpoint.endpointservice.model.EndRetriverCache;
import com.dalveren.sz.endpoint.endpointservice.model.MMSImgData;

import io.reactivex.functions.Function;

import java.util.Objects;

public final class MemoryDataUpdateFunction implements Function<Integer, Integer> {
    public final ProcessNetCallback task;
    public final int updateType;
    public final MMSImgData imgData;

    public MemoryDataUpdateFunction(final ProcessNetCallback task, final int msgInterface, final MMSImgData imgData) {
        this.task = task;
        this.updateType = msgInterface;
        this.imgData = imgData;
    }

    @Override
    public Integer apply(final Integer o) {
        Objects.requireNonNull(task.process);
        EndRetriverCache.getInstance().updateMemoryData(updateType, imgData);
        return o;
    }
}
