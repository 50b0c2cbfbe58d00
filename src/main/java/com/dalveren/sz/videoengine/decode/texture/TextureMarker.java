/*
 * Declares no members, so implementing it adds no behaviour.
 */
package com.dalveren.sz.videoengine.decode.texture;

public interface TextureMarker {
}
