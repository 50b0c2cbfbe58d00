package com.dalveren.luban.common.frames

/** Told of every frame while registered with [FrameCallbackMgr]. */
interface FrameListener {
    fun doFrame(frameTimeNanos: Long)
}
