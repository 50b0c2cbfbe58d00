/*
 * Runs in the background to start font preparation for a draft. If the shared font map has no
 * default entry, or that entry's file is missing, it adds the default-font ID to the shared
 * pending ID list. It then rebuilds the map as a single default entry that keeps any known path.
 * The request's callback is stored in FontPickerHelper, replacing any earlier one. Finally every
 * pending ID goes to the media manager.
 */
package com.dalveren.sz.mediasdk.draftbox.network

import android.graphics.Typeface
import com.dalveren.sz.mediasdk.SSZMediaManager
import com.dalveren.sz.mediasdk.function.base.FunctionRequest
import com.dalveren.sz.mediasdk.function.base.SSZFunctionID
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2
import com.dalveren.sz.mediasdk.ui.view.fontpicker.FontItem
import com.dalveren.sz.mediasdk.ui.view.fontpicker.FontPickerHelper
import java.io.File
import java.util.concurrent.Callable

class FontDownloadTask(val request: TextFontRequest) : Callable<Any> {
    override fun call(): Any? {
        FeatureToggle2.logInfo("SSZDraftTextFontRequest", "downLoadFontPackages begin")
        val callback = request.callback2
        //判断缓存路径下的默认字体是否存在，不存在则添加至预拉取清单
        val fontItemMap = FontPickerHelper.fontMap
        // A missing entry, a null path or a path whose file is absent all count as needing the
        // default font; the contains check keeps the ID from being added twice.
        if (fontItemMap[0] == null || fontItemMap[0]?.path == null || !File(
                fontItemMap[0]?.path!!
            ).exists()
        ) {
            FeatureToggle2.logInfo("SSZFontPickerHelper", "Need create default font")
            if (!FontPickerHelper.functionIds.contains(SSZFunctionID.EDIT_TEXT_FONT_DEFAULT)) {
                FontPickerHelper.functionIds.add(SSZFunctionID.EDIT_TEXT_FONT_DEFAULT)
            }
        } else {
            FeatureToggle2.logInfo("SSZFontPickerHelper", "Default font exist")
        }

        FeatureToggle2.logInfo("SSZFontPickerHelper", "PreFunctions: ${FontPickerHelper.functionIds}")
        FontPickerHelper.preparingDefaultFont = true
        //保存已下载的字体，共用。
        val fontPath = fontItemMap[0]?.path
        // Every other cached entry is dropped; only key 0 survives, with the path read just before
        // the clear.
        fontItemMap.clear()
        fontItemMap[0] = FontItem(
                "Classic",
            Typeface.DEFAULT_BOLD,
                true,
                path = fontPath
        )
        FontPickerHelper.callback = callback
        //启动下载
        val request = FunctionRequest()
        request.addFunIds(FontPickerHelper.functionIds)
        SSZMediaManager.instance.startPrepare(request)
        return null
    }
}
