/*
 * Groups an optional image uri, a width and height, and a list of boxes.
 */
package com.dalveren.react.sdk.view.protocol

data class ImageBoundBoxViewConfig(
        val uri: String?,
        val width: Int,
        val height: Int,
        val boxes: List<Box>
)
