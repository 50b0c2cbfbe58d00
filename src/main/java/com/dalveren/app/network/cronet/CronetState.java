/*
 * Process-wide flag, off by default and marked volatile so that a write on one thread is seen by
 * the others.
 */
package com.dalveren.app.network.cronet;

public final class CronetState {

	public static volatile boolean enabled = false;
}
