/*
 * Builds a popup list from a Menu once, at construction, and shows it anchored to a view. Each
 * MenuItem becomes an ActionDropDownItem row tagged with its id and tag. Tapping a row closes the
 * popup and hands that pair to the menu's item click listener. The dismiss listener hears true
 * from show and false from the popup's dismiss callback, which covers both outside touches and
 * item taps.
 */
package com.dalveren.app.ui.actionbar

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.text.TextUtils
import android.util.Pair
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.ixtefen.android.appkit.tools.AppTools
import com.ixtefen.android.appkit.tools.helper.DimensionHelper
import com.dalveren.app.ui.common.IconImageView_
import com.dalveren.app.util.ImageLoaderHolder
import com.dalveren.core.imageloader.ScaleType
import com.dalveren.es.R

class ActionDropDown(context: Context, val menu: Menu) : View.OnClickListener {

    val popupWindow: PopupWindow
    val dropDownView: View
    val container: LinearLayout

    interface OnItemClickListener {
        fun onItemClick(id: Int, tag: Any?)
    }

    interface OnDismissListener {

        /**
         * Called with true when the drop-down is shown.
         */
        fun onVisibilityChanged(visible: Boolean)
    }

    /**
     * items is read only in init, so changing it later does not alter an existing drop-down.
     */
    class Menu {
        var items: MutableList<MenuItem> = ArrayList<MenuItem>()
        var itemClickListener: OnItemClickListener? = null
        var dismissListener: OnDismissListener? = null
    }

    /**
     * Each constructor sets either a string resource with an icon resource, or a plain title with
     * an optional icon URL; unset fields stay 0 or null and count as absent.
     */
    class MenuItem {
        var id: Int
        var titleRes: Int = 0
        var title: String? = null
        var tag: Any? = null
        var iconRes: Int = 0
        var iconUrl: String? = null

        constructor(id: Int, titleRes: Int, tag: Any?, iconRes: Int) {
            this.id = id
            this.titleRes = titleRes
            this.tag = tag
            this.iconRes = iconRes
        }

        constructor(id: Int, title: String?, tag: Any?) {
            this.id = id
            this.title = title
            this.tag = tag
        }

        constructor(id: Int, title: String?, tag: Any?, iconUrl: String?) {
            this.id = id
            this.title = title
            this.tag = tag
            this.iconUrl = iconUrl
        }
    }

    init {
        popupWindow = PopupWindow(context)
        dropDownView = View.inflate(context, R.layout.action_drop_down_layout, null)
        container = dropDownView.findViewById<View>(R.id.container) as LinearLayout
        popupWindow.setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        popupWindow.contentView = dropDownView
        popupWindow.isFocusable = true
        popupWindow.setBackgroundDrawable(BitmapDrawable())
        popupWindow.setOnDismissListener { menu.dismissListener?.onVisibilityChanged(false) }
        // The icon starts hidden unless the item has an icon URL or a positive icon resource, and
        // the title prefers titleRes, then title, then an empty string.
        menu.items.forEachIndexed { index, item ->
            val dropDownItem = ActionDropDownItem(context)
            (dropDownItem.findViewCached(R.id.action_icon) as IconImageView_).visibility =
                    if (TextUtils.isEmpty(item.iconUrl) && item.iconRes <= 0) View.GONE else View.VISIBLE
            (dropDownItem.findViewCached(R.id.text) as TextView).text = if (item.titleRes != 0) {
                AppTools.getResourceString(item.titleRes)
            } else if (!TextUtils.isEmpty(item.title)) {
                item.title
            } else {
                ""
            }
            // Each row but the last gets the popup highlight background; with three items, rows 0
            // and 1 get it and row 2 gets the gray one.
            dropDownItem.setDividerVisibility(index < menu.items.size - 1)
            // A positive icon resource wins over an icon URL when both are set.
            if (item.iconRes > 0) {
                (dropDownItem.findViewCached(R.id.action_icon) as IconImageView_).setImageResource(item.iconRes)
                (dropDownItem.findViewCached(R.id.action_icon) as IconImageView_).refreshIcon()
                (dropDownItem.findViewCached(R.id.action_icon) as IconImageView_).visibility = View.VISIBLE
            } else if (!TextUtils.isEmpty(item.iconUrl)) {
                item.iconUrl?.let {
                    val request = ImageLoaderHolder.getImageLoader()
                            .getRequestManager(dropDownItem.context)
                            .asDrawable()
                    request.source = it
                    // The image loads at the full icon size, twice the half size, and is scaled to
                    // fit inside it.
                    val iconSize = DimensionHelper.iconHalfSize * 2
                    request.overrideSize(iconSize, iconSize)
                    request.scaleType = ScaleType.CENTER_INSIDE
                    request.into(dropDownItem.findViewCached(R.id.action_icon) as IconImageView_)
                    (dropDownItem.findViewCached(R.id.action_icon) as IconImageView_).visibility = View.VISIBLE
                }
            }
            // onClick reads this pair back to report the item's id and tag.
            dropDownItem.tag = Pair(item.id, item.tag)
            dropDownItem.setOnClickListener(this)
            // -1 is MATCH_PARENT, so rows span the container's width at twice the half item
            // height.
            container.addView(dropDownItem, LinearLayout.LayoutParams(-1, DimensionHelper.itemHalfHeight * 2))
        }
    }

    fun show(view: View) {
        // Shifts the popup left by half the anchor's width and up by its height from its place
        // below the anchor, then moves it by dropDownOffset; a 200 by 80 px anchor gives x = -100
        // and y = -80 + dropDownOffset.
        popupWindow.showAsDropDown(view, -view.measuredWidth / 2, -view.measuredHeight + DimensionHelper.dropDownOffset)
        popupWindow.update()
        if (menu.dismissListener != null) {
            menu.dismissListener!!.onVisibilityChanged(true)
        }
    }

    override fun onClick(view: View) {
        popupWindow.dismiss()
        @Suppress("UNCHECKED_CAST")
        val tuple = view.tag as Pair<Int, Any?>
        // An item click listener must be set before any row is tapped, or this line throws.
        menu.itemClickListener!!.onItemClick(tuple.first, tuple.second)
    }
}

/**
 * Shows [dropDown] under the bar's "more" action each time it is tapped; without a "more" action
 * on the bar this does nothing.
 */
fun ActionBarDelegate.setDropDown(dropDown: ActionDropDown) {
    findAction("more")?.view?.setOnClickListener { dropDown.show(it) }
}
