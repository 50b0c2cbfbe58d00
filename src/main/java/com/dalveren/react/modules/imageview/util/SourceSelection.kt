package com.dalveren.react.modules.imageview.util

import com.dalveren.react.modules.imageview.ImageSource

/** The source that best fits the view and, when one is cached, a closer source to show first. */
class SourceSelection(val best: ImageSource?, val fallback: ImageSource?)
