/*
 * Empty marker interface with no methods to implement.
 */
package com.dalveren.sz.videoengine.contracts;

public interface Marker {
}
