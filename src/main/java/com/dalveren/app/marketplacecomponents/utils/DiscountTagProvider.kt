/*
 * Formats discount tags by the device's locale tag. Chinese tags show the remaining price in
 * tenths. The "fr", "pl" and "es-ES" tags put a minus before the percentage and show no off label.
 * "th" places the label on top. Every other tag shows a plain percentage with the label below.
 */
package com.dalveren.app.marketplacecomponents.utils

import com.ixtefen.android.appkit.tools.AppTools
import com.dalveren.app.data.store.DeviceStore
import com.dalveren.es.R
import com.dalveren.marketplacecomponents.view.discounttag.DiscountTagFormatter
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

class DiscountTagProvider(private val deviceStore: DeviceStore) : DiscountTagFormatter {
  override fun getOffLabel(): String {
    return AppTools.string(R.string.sp_label_promotion_off)
  }

  override fun formatDiscount(discount: Int): String {
    return when (deviceStore.localeTag) {
      // Chinese tags show the remaining price in tenths, e.g. 20% off -> "8"
      "zh-Hans", "zh-Hant" -> {
        // US symbols keep a dot as the decimal separator. For example, 25% off gives "7.5" and 33%
        // off gives "6.7".
        DecimalFormat("#0.##", DecimalFormatSymbols(Locale.US)).apply {
          roundingMode = RoundingMode.HALF_DOWN
        }.format((100 - discount) / 10F)
      }
      "fr", "pl", "es-ES" -> "-${discount}%"
      else -> "$discount%"
    }
  }

  override fun getOffLabelPosition(): DiscountTagFormatter.OffLabelPosition {
    return when (deviceStore.localeTag) {
      "th" -> DiscountTagFormatter.OffLabelPosition.TOP
      "fr", "pl", "es-ES" -> DiscountTagFormatter.OffLabelPosition.NONE
      else -> DiscountTagFormatter.OffLabelPosition.BOTTOM
    }
  }
}
