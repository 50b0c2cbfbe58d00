package com.dalveren.intercomprotocol

import android.content.Context

/**
 * Tutorial specs params
 */
data class TutorialSpecsParams(
    val context: Context
)
