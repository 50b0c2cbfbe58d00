/*
 * View type ids continuing from the 10001 in Attributes: 10002 through 10009, skipping 10004.
 */
package com.dalveren.leego.vaf.virtualview

class ViewID {
    companion object {
        const val VIEW_ID_SHPPage = 10002
        const val VIEW_ID_SHPSlider = 10003
        const val VIEW_ID_SHPCard = 10005
        const val VIEW_ID_NVideo = 10006
        const val VIEW_ID_Frame = 10007
        const val VIEW_ID_GifTextViewLayout = 10008
        const val VIEW_ID_LiveVideoView = 10009
    }
}
