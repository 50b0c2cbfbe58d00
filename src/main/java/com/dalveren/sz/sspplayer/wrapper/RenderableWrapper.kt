package com.dalveren.sz.sspplayer.wrapper

import com.dalveren.sz.sspeditor.SSPEditorTimeline
import com.dalveren.videorecorder.videoengine.renderable.Renderable

/** A clip wrapper whose clips also reach the recorder as one renderable (null when none). */
interface RenderableWrapper {
    fun buildRenderable(timeline: SSPEditorTimeline): Renderable?
}
