package com.dalveren.addon.layoutinspector

/** Hands the host's layout inspector to the add-on. */
abstract class LayoutInspectorDependencies(@JvmField val service: LayoutInspectorService)
