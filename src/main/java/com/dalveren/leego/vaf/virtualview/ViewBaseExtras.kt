@file:JvmName("ViewBaseExtras")

package com.dalveren.leego.vaf.virtualview

import com.tmall.wireless.vaf.virtualview.core.ViewBase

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
