/*
 * Holds one FPS measurement: a fixed event type plus frame-rate statistics and page context, which
 * are set field by field after construction. toString builds a multi-line text dump of every
 * field.
 */
package com.dalveren.luban.module.fps.data

/**
 * Only eventType is in the primary constructor, so the generated equals, hashCode and copy look at
 * eventType alone and ignore every var below.
 */
data class FpsInfo(
    val eventType: Int = 1005
) {
    var fpsResult: Double = 0.0
    var minFps: Double = 0.0
    var maxFps: Double = 0.0
    var lagCount: Double = 0.0
    var state: String? = null
    /**
     * Holds the current page, or the source page when state is "transiting" (see
     * FpsPbInfo.mapToPbData).
     */
    var fromOrCurrentPage: String? = null
    var toPage: String? = null
    var uiStack: String? = null

    override fun toString(): String {
        return StringBuilder().run {
            append("\n FpsInfo(eventType=")
                .append(eventType)
                .append(',')
                .append("\n fpsResult=")
                .append(fpsResult)
                .append(',')
                .append("\n minFps=")
                .append(minFps)
                .append(',')
                .append("\n maxFps=")
                .append(maxFps)
                .append(',')
                .append("\n lagCount=")
                .append(lagCount)
                .append(',')
                .append("\n state=")
                .append(state)
                .append(',')
                .append("\n fromOrCurrentPage=")
                .append(fromOrCurrentPage)
                .append(',')
                .append("\n toPage=")
                .append(toPage)
                .append(',')
                .append("\n uiStack=")
                .append(uiStack)
                .append(')')
                .toString()
        }
    }

}
