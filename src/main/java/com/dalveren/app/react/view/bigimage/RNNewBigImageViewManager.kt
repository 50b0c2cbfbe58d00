package com.dalveren.app.react.view.bigimage

/** The big image view under the name the pages use with the new image loader: "RNNewBigImageView". */
class RNNewBigImageViewManager : RNBigImageViewManager() {
    override fun getName(): String = "RNNewBigImageView"
}
