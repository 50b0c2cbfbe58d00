package com.dalveren.design.fznativefeatures.recyclerview

import android.graphics.Color
import android.widget.ImageView

/**
 * One row of a settings list: a header, a clickable action, a switch, a text input with a button,
 * a spacer, or a custom image row. A highlighted row is tinted red.
 */
sealed class RecyclerItem {
    var highlighted: Boolean = false

    class HeaderItem(val title: String) : RecyclerItem()

    class ActionItem(
        val title: String,
        val description: String? = null,
        val titleColor: Int = Color.BLACK,
        val descriptionColor: Int = Color.GRAY,
        val backgroundColor: Int? = null,
        val listener: () -> Unit,
    ) : RecyclerItem()

    class SwitchItem(
        val title: String,
        val checked: Boolean,
        val secondaryText: String? = null,
        val disabled: Boolean = false,
        val listener: (Boolean) -> Unit,
    ) : RecyclerItem()

    class InputItem(
        val description: String?,
        val hint: String,
        val buttonText: String,
        val onClick: (String) -> Unit,
    ) : RecyclerItem()

    /** A gap of [height] dp. */
    class SpacerItem(val height: Int, val color: Int = Color.TRANSPARENT) : RecyclerItem()

    class CustomItem(val onBind: (ImageView) -> Unit) : RecyclerItem()
}
