/*
 * Callbacks for model setup: a ready signal with a count, and progress updates.
 */
package com.dalveren.sz.mediasdk.function.base;

public interface FunctionProgressListener {
	void onModelReady(int succNum);
	void onProgressUpdate(float progress);
}
