package com.dalveren.leego.vaf.virtualview.view.scroller

import com.tmall.wireless.vaf.framework.VafContext
import com.tmall.wireless.vaf.virtualview.core.ViewBase
import com.tmall.wireless.vaf.virtualview.core.ViewCache
import com.tmall.wireless.vaf.virtualview.view.scroller.Scroller
import com.tmall.wireless.vaf.virtualview.view.scroller.ScrollerImp
import org.json.JSONArray

/**
 * A scroller's list as the home's cells reach it: the VirtualView scroller's list itself, handed
 * on as [scrollerImp]. [ContainerScroller] makes it the native view of the page's scrollers.
 */
class ScrollerContainer(context: VafContext, scroller: Scroller) : ScrollerImp(context, scroller) {
    val scrollerImp: ScrollerImp
        get() = this
}

/** A scroller whose native view is a [ScrollerContainer] (the engine builds its scrollers so). */
class ContainerScroller(context: VafContext, viewCache: ViewCache) : Scroller(context, viewCache) {
    init {
        mNative = ScrollerContainer(context, this)
        __mNative = mNative
    }

    class Builder : ViewBase.IBuilder {
        override fun build(context: VafContext, viewCache: ViewCache): ViewBase = ContainerScroller(context, viewCache)
    }

    companion object {
        /** The scroller's view type in the templates. */
        const val TYPE = 15
    }
}

/** The scroller's list, when its native view is a [ScrollerContainer]. */
val Scroller.containerNative: ScrollerContainer?
    get() = nativeView as? ScrollerContainer

/** Takes the item at [pos] out of the scroller's list; the others keep their order. */
fun Scroller.removeDataAtPos(pos: Int) {
    val list = containerNative ?: return
    val count = list.adapter?.itemCount ?: return
    if (pos !in 0 until count) return
    val data = JSONArray()
    for (i in 0 until count) {
        if (i != pos) data.put(list.getData(i))
    }
    setData(data)
}
