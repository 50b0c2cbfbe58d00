package com.dalveren.android.pluginchat.ui.common

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/** A vertical list layout without predictive item animations, for lists replaced as a whole. */
class NPALinearLayoutManager(context: Context) : LinearLayoutManager(context) {
    override fun supportsPredictiveItemAnimations(): Boolean = false
}
