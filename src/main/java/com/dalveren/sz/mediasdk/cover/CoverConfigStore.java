/*
 * Empty marker interface for cover configuration stores; CustomCoverConfigStore implements it with
 * a map.
 */
package com.dalveren.sz.mediasdk.cover;

public interface CoverConfigStore {
}
