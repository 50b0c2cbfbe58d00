package com.dalveren.app.helper

/**
 * A piece of text drawn in one color.
 */
class ColoredString {
    var text: String? = null
    var color: Int = 0
}

/**
 * Text split into colored pieces, with the plain text they make up.
 */
class ColoredStringResult(val items: List<ColoredString>, val text: String?)
