/*
 * Contract for objects that report whether they can currently be read.
 */
package com.dalveren.sz.videoengine.contracts;

public interface Readable {
    boolean isReadable();
}
