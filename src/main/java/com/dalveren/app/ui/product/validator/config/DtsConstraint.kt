/*
 * Gson-mapped dts_min/dts_max bounds and an optional cat_ids list, held privately with defaults 0,
 * 0 and null.
 */
package com.dalveren.app.ui.product.validator.config

import com.google.gson.annotations.SerializedName

data class DtsConstraint(
    @SerializedName("dts_min")
    private var minDts: Int = 0,
    @SerializedName("dts_max")
    private var maxDts: Int = 0,
    @SerializedName("cat_ids")
    private var catIds: MutableList<Int>? = null
)
