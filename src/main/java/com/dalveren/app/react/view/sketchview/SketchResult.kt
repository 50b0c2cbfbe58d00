package com.dalveren.app.react.view.sketchview

/** A saved sketch: the picture file and its size in pixels. */
class SketchResult(@JvmField val path: String, @JvmField val width: Int, @JvmField val height: Int)
