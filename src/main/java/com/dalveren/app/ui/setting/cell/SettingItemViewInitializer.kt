/*
 * Fills a SettingWithSelectionItemView from a TypedArray: index 0 gives the title, index 1 the
 * subtitle (both empty when absent) and index 2 the arrow flag, true by default.
 */
package com.dalveren.app.ui.setting.cell

import android.content.res.TypedArray

class SettingItemViewInitializer(val itemView: SettingWithSelectionItemView) :
    (TypedArray) -> Unit {
    override fun invoke(array: TypedArray) {
        itemView.title = array.getString(0) ?: ""
        itemView.subtitle = (array.getString(1) ?: "")
        itemView.showArrow = (array.getBoolean(2, true))
    }
}
