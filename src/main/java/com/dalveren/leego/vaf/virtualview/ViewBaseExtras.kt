@file:JvmName("ViewBaseExtras")

package com.dalveren.leego.vaf.virtualview

import android.view.View
import android.view.ViewGroup
import com.tmall.wireless.vaf.virtualview.core.ViewBase
import com.tmall.wireless.vaf.virtualview.view.page.Page

/*
 * The marketplace templates' extra string attributes of a virtual view (the click action, and the
 * UBT click and impression payloads), kept in the view's string-keyed tags.
 */

var ViewBase.mcClickAction: String?
    get() = getTag("mcClickAction") as? String
    set(value) = setTag("mcClickAction", value)

var ViewBase.ubtClickData: String?
    get() = getTag("ubtClickData") as? String
    set(value) = setTag("ubtClickData", value)

var ViewBase.ubtImpressionData: String?
    get() = getTag("ubtImpressionData") as? String
    set(value) = setTag("ubtImpressionData", value)

/**
 * The view of the page's current item: the page view holds the previous, current and next items
 * in that order (only the current one when there is a single item).
 */
val Page.curView: View?
    get() = (nativeView as? ViewGroup)?.let { if (it.childCount > 0) it.getChildAt(it.childCount / 2) else null }
