/*
 * Static methods that take the callback instance and ignore it: drag and frame-request hooks
 * report false, seeking is allowed, and range updates do nothing.
 */
package com.dalveren.sz.mediasdk.trim;

/**
 * Default implementations of {@link MediaTrimFrameView.TrimCallback} methods.
 */
public final class NoOpTrimCallbacks {
	
	public static boolean onThumbDragged(MediaTrimFrameView.TrimCallback instance, long leftTime, long rightTime, boolean dragging, boolean fromUser, RangeSeekBarView.Thumb thumb) {
		return false;
	}

	public static boolean shouldAllowSeek(MediaTrimFrameView.TrimCallback instance) {
		return true;
	}

	public static void onRangeUpdated(MediaTrimFrameView.TrimCallback instance, long leftTime, long rightTime) {
		// No-op
	}

	public static boolean onFrameRequested(MediaTrimFrameView.TrimCallback instance, String path, long time, boolean force) {
		return false;
	}
}
