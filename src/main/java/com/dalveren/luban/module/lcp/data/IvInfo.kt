/*
 * Holds two width/height pairs, a top-left point, an InScreenState and a source object. Its
 * hand-written equals, hashCode and toString all cover the same eight constructor values, so two
 * instances compare by value rather than by identity.
 */
package com.dalveren.luban.module.lcp.data

class IvInfo(
        var inWidth: Int,
        var inHeight: Int,
        var outWidth: Int,
        var outHeight: Int,
        val pointX: Int, // 左上角
        val pointY: Int, // 左上角
        val state: InScreenState,
        val source: Any
) {
    override fun equals(other: Any?): Boolean {
        return if (this === other) {
            true
        } else if (other is IvInfo) {
            (this.inWidth == other.inWidth && this.inHeight == other.inHeight && this.outWidth == other.outWidth && this.outHeight == other.outHeight && this.pointX == other.pointX && this.pointY == other.pointY && this.state == other.state && this.source == other.source)
        } else {
            false
        }
    }

    override fun toString(): String {
        return "IvInfo(inWidth=$inWidth, inHeight=$inHeight, outWidth=$outWidth, outHeight=$outHeight, pointX=$pointX, pointY=$pointY, state=$state, source=$source)"
    }

    /**
     * Folds each field in equals order with the multiply-by-31 scheme. The four sizes are var, so
     * changing one after storing an instance in a hash set or map makes it unfindable there.
     */
    override fun hashCode(): Int {
        var result = inWidth
        result = 31 * result + inHeight
        result = 31 * result + outWidth
        result = 31 * result + outHeight
        result = 31 * result + pointX
        result = 31 * result + pointY
        result = 31 * result + state.hashCode()
        result = 31 * result + source.hashCode()
        return result
    }
}
