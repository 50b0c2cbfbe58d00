/*
 * Measures how much of each tracked ImageView lies on and off the screen, then fills the given
 * LcpInfo with the totals and reports it. calculate first drops views that are not shown from the
 * shared map. Each remaining view's screen position, its size and LcpViewport's visible vertical
 * range then become an IvInfo with a visibility state. Entries with identical geometry collapse to
 * one, and the rest are summed into a ScreenInAndOutSize that also tracks the largest visible
 * image. The totals become percentages of the screen area in lcpInfo, which is sent through
 * PbReporter and logged as JSON.
 */
package com.dalveren.luban.module.lcp.business

import android.widget.ImageView
import com.dalveren.luban.base.logger.Logger2
import com.dalveren.luban.common.utils.gson.GsonUtils2
import com.dalveren.luban.common.utils.page.PageTracker
import com.dalveren.luban.module.lcp.data.InScreenState
import com.dalveren.luban.module.lcp.data.IvInfo
import com.dalveren.luban.module.lcp.data.LcpInfo
import com.dalveren.luban.module.lcp.data.LcpPbInfo
import com.dalveren.luban.module.lcp.data.ScreenInAndOutSize
import com.dalveren.luban.report.reporter_pb.PbReporter

/**
 * imageViews maps each view to its source and is changed in place, because calculate removes views
 * that are not shown.
 */
class LcpTouchScreenCalculator(private val lcpTask: LcpTask, private val imageViews: HashMap<ImageView, Any>, private val lcpInfo: LcpInfo) {

    fun calculate() {
        val sw = LcpViewport.sw
        val sh = LcpViewport.sh
        val iterator = imageViews.iterator()
        while (iterator.hasNext()) {
            val (imageView, source) = iterator.next()
            // Removing through the iterator avoids a ConcurrentModificationException, and the
            // caller's map loses these entries too.
            if (!imageView.isShown) {
                Logger2.logDebugIfEnabled("LCP_LcpCalculate", "$source is not shown to user")
                iterator.remove()
            }
        }
        val size = ScreenInAndOutSize()
        // One array serves every view: getLocationOnScreen overwrites it with x and then y, and
        // the ints are copied into each IvInfo.
        val location = IntArray(2)
        val ivInfos: MutableList<IvInfo> = mutableListOf<IvInfo>().apply {
            for ((imageView, source) in imageViews) {
                // The four branches below cover every x position, so this default is always
                // replaced.
                var status = InScreenState.IN_SCREEN_STATE_ALL
                imageView.getLocationOnScreen(location)
                val rEdge = location[0] + imageView.width
                var inWidth = 0
                var inHeight = 0
                var outWidth = imageView.width
                var outHeight = imageView.height
                when {
                    // If the right edge is at or left of zero, the view lies wholly off to the
                    // left, so the in sizes stay 0 and the out sizes are the full view.
                    rEdge <= 0 -> status = InScreenState.IN_SCREEN_STATE_NONE
                    location[0] < 0 && (location[0] + imageView.width) > 0 -> {
                        // For a left-clipped view the visible width is the right edge capped at
                        // sw; for example x=-100, width 300 and sw 1080 give inWidth 200 and
                        // outWidth 100.
                        inWidth = (location[0] + imageView.width).let { if (it <= sw) it else sw }
                        outWidth = -location[0]
                        // The first value of computeVisibleRange is used as the visible height and
                        // the second as the out-of-screen height.
                        val (screenHeight, screenTop) = LcpViewport.computeVisibleRange(imageView)
                        inHeight = screenHeight
                        outHeight = screenTop
                        // The state is NONE when one axis shows nothing or lies wholly outside,
                        // ALL only when both axes are fully visible, and HALF otherwise.
                        status = when {
                            inWidth == 0 || inHeight == 0 -> InScreenState.IN_SCREEN_STATE_NONE
                            outWidth == imageView.width || outHeight == imageView.height -> InScreenState.IN_SCREEN_STATE_NONE
                            inWidth == imageView.width && inHeight == imageView.height -> InScreenState.IN_SCREEN_STATE_ALL
                            else -> InScreenState.IN_SCREEN_STATE_HALF
                        }
                    }
                    location[0] >= 0 && location[0] < sw -> {
                        // For a view starting on screen, the full width is in when its right edge
                        // fits within sw and is clipped otherwise; x=900, width 300 and sw 1080
                        // give in 180 and out 120.
                        inWidth = ((location[0] + imageView.width).let { if (it <= sw) imageView.width else sw - location[0] })
                        outWidth = ((location[0] + imageView.width).let { if (it <= sw) 0 else imageView.width - (sw - location[0]) })
                        val (screenHeight, screenTop) = LcpViewport.computeVisibleRange(imageView)
                        inHeight = screenHeight
                        outHeight = screenTop
                        status = when {
                            inWidth == 0 || inHeight == 0 -> InScreenState.IN_SCREEN_STATE_NONE
                            outWidth == imageView.width || outHeight == imageView.height -> InScreenState.IN_SCREEN_STATE_NONE
                            inWidth == imageView.width && inHeight == imageView.height -> InScreenState.IN_SCREEN_STATE_ALL
                            else -> InScreenState.IN_SCREEN_STATE_HALF
                        }
                    }
                    // A view starting at or past the right edge counts as wholly off-screen.
                    location[0] >= sw -> {
                        status = InScreenState.IN_SCREEN_STATE_NONE
                        outWidth = imageView.width
                        outHeight = imageView.height
                    }
                }
                add(IvInfo(inWidth, inHeight, outWidth, outHeight, location[0], location[1], status, source))
            }
        }
        // A separate copy lets entries be removed while ivInfos is still being walked.
        val needRemoveList = ArrayList<IvInfo>().apply {
            addAll(ivInfos)
        }
        // drop entries with the same sizes and position, keeping only the first one
        for (ivInfo in ivInfos) {
            // Each copy entry with the same in and out sizes and position as ivInfo is counted;
            // the first match stays and later ones are removed, whatever their source or state.
            val iterator = needRemoveList.iterator()
            var count = 0
            while (iterator.hasNext()) {
                val ivInfo2 = iterator.next()
                if (ivInfo.inWidth == ivInfo2.inWidth
                        && ivInfo.inHeight == ivInfo2.inHeight
                        && ivInfo.outWidth == ivInfo2.outWidth
                        && ivInfo.outHeight == ivInfo2.outHeight
                        && ivInfo.pointX == ivInfo2.pointX
                        && ivInfo.pointY == ivInfo2.pointY) {
                    count++
                    if (count >= 2) {
                        iterator.remove()
                    }
                }
            }
        }
        for (ivInfo in needRemoveList) {
            var inSize = 0
            var offSize = 0

            when (ivInfo.state) {
                InScreenState.IN_SCREEN_STATE_ALL -> {
                    inSize = ivInfo.inWidth * ivInfo.inHeight
                }
                InScreenState.IN_SCREEN_STATE_HALF -> {
                    // Zero out-dimensions are replaced by the in-dimensions, which also changes
                    // what the debug log shows; in 180x400 with out 120x0 becomes out 120x400, so
                    // offSize = 72000 + 48000 + 48000 = 168000.
                    if (ivInfo.outWidth == 0) ivInfo.outWidth = ivInfo.inWidth
                    if (ivInfo.outHeight == 0) ivInfo.outHeight = ivInfo.inHeight
                    // (on screen)
                    //  --------
                    // |   out  |
                    // |  |--|  |
                    // |  |in|  |y
                    // |  |--|  |
                    //  -----x---
                    inSize = ivInfo.inWidth * ivInfo.inHeight
                    offSize = ivInfo.inWidth * ivInfo.outHeight +
                            ivInfo.outWidth * ivInfo.outHeight +
                            ivInfo.outWidth * ivInfo.inHeight
                }
                InScreenState.IN_SCREEN_STATE_NONE -> {
                    // A view with no visible part adds its whole out rectangle to the off-screen
                    // total.
                    offSize = ivInfo.outWidth * ivInfo.outHeight
                }
            }
            size.inSize += inSize
            size.offSize += offSize
            // The strict comparison keeps the first of two equally large visible areas as the
            // maximum.
            if (inSize > size.maxSize) {
                size.maxSize = inSize
                size.maxSizeUrl = ivInfo.source
                size.maxSizeUrlIsHttp = ivInfo.source.toString().startsWith("http")
                // This is a percentage of LcpViewport's screen area; a visible 540x960 on a
                // 1080x1920 screen gives 25.0.
                size.maxSizeAreaRate = inSize.toDouble() / (sw * sh).toDouble() * 100.0
            }
            Logger2.logDebugIfEnabled(
                "LCP_LcpCalculate", "lcp imageView calculate info -> \n" +
                    "screenStatus:${ivInfo.state}, \n" +
                    "screenWidth:$sw, \n" +
                    "screenHeight:$sh, \n" +
                    "screenSize:${sw} x ${sh} = ${sw * sh}, \n" +
                    "inIvWidth:${ivInfo.inWidth}, \n" +
                    "inIvHeight:${ivInfo.inHeight}, \n" +
                    "outIvWidth:${ivInfo.outWidth}, \n" +
                    "outIvHeight:${ivInfo.outHeight}, \n" +
                    "x:${ivInfo.pointX}, \n" +
                    "y:${ivInfo.pointY}, \n" +
                    "inSize:${ivInfo.inWidth} x ${ivInfo.inHeight} = ${ivInfo.inWidth * ivInfo.inHeight}, \n" +
                    "offSize:${ivInfo.outWidth} x ${ivInfo.outHeight} = ${ivInfo.outWidth * ivInfo.outHeight}, \n" +
                    "inSizeRate: $inSize / ${sw * sh} x 100 =" +
                    (inSize.toDouble() / (sw.toDouble() * sh.toDouble()) * 100.0) + ", \n" +
                    "offSizeRate: $offSize / ${sw * sh} x 100 =" +
                    (offSize.toDouble() / (sw.toDouble() * sh.toDouble()) * 100.0) + ", \n" +
                    "current page(activity) :${PageTracker.currentPage}, \n" +
                    "source:${ivInfo.source} "
            )
        }

        // LCP_AREA_RATE(LCP元素面积占比) = LCP元素面积/可视区域面积 * 100
        lcpInfo.lcpAreaRate = size.inSize / (lcpTask.sw * lcpTask.sh).toDouble() * 100.0
        // LCP_OFFSCREEN_AREA_RATE = LCP元素超出可视区域面积 / 可视区域面积 * 100
        lcpInfo.lcpOffscreenAreaRate = size.offSize / (lcpTask.sw * lcpTask.sh).toDouble() * 100.0
        // The two area rates above divide by lcpTask.sw and lcpTask.sh, while the per-image values
        // use LcpViewport's sw and sh.
        lcpInfo.maxSize = size.maxSize.toDouble()
        lcpInfo.maxSizeAreaRate = size.maxSizeAreaRate
        lcpInfo.maxSizeUrl = size.maxSizeUrl
        lcpInfo.maxUrlIsHttp = size.maxSizeUrlIsHttp

        // The report is sent only after every lcpInfo field above is set, together with
        // LcpState.initialized and LcpState.counter.
        PbReporter.report(LcpPbInfo(lcpInfo), LcpState.initialized, LcpState.counter)
        Logger2.logJson("LCP_Task", GsonUtils2.toJson(lcpInfo), "collect lcp info:")
    }
}
