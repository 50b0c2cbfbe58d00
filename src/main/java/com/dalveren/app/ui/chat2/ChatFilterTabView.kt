package com.dalveren.app.ui.chat2

import android.content.Context
import com.ixtefen.android.uikit.tab.cell.TabContentView

/** A tab whose conversation list can be filtered; selectedFilter uses ChatFilterListener's values. */
open class ChatFilterTabView(context: Context) : TabContentView(context) {
    var selectedFilter = 0
}
