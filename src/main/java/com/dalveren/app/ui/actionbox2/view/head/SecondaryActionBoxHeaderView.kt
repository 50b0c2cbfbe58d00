package com.dalveren.app.ui.actionbox2.view.head

import android.content.Context
import android.widget.LinearLayout
import com.ixtefen.android.appkit.tools.AppTools
import com.dalveren.app.ui.actionbox2.item.ActionBoxItemView
import com.dalveren.app.ui.actionbox2.notifolder.NotiFolderManager
import com.dalveren.app.ui.actionbox2.notifolder.seller.SellerFolderInfo
import com.dalveren.app.ui.actionbox2.view.head.tracking.ActionBoxHeadTracker
import com.dalveren.app.util.AppRouter

/**
 * The header of the seller's notification folders: a row per folder, titled by it; a tapped row
 * is tracked and opens the folder's box.
 */
class SecondaryActionBoxHeaderView(context: Context, val mNavigator: AppRouter) : LinearLayout(context) {
    val tracker = ActionBoxHeadTracker()

    init {
        orientation = VERTICAL
        for (folder in NotiFolderManager.sellerFolders) {
            val item = ActionBoxItemView(context)
            item.setDescription(AppTools.string(folder.titleRes))
            item.setOnClickListener(HeadClickListener(item, SellerFolderInfo(folder.id), this))
            addView(item)
        }
    }
}
