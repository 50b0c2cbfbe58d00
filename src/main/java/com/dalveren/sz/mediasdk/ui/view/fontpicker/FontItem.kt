package com.dalveren.sz.mediasdk.ui.view.fontpicker

import android.graphics.Typeface

/** One font of the text sticker's font picker: its name, typeface, fake-bold flag and file. */
class FontItem(
    @JvmField val name: String,
    @JvmField val typeface: Typeface?,
    @JvmField val fakeBold: Boolean,
    @JvmField var path: String? = null
)
