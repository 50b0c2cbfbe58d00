/*
 * Declares an empty marker interface with no members.
 */
package com.dalveren.sz.videoengine.extension;

public interface EffectHook {
}
