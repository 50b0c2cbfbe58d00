/*
 * Formats prices and currency symbols always in euros. getCurrencySymbol ignores its currency
 * argument.
 */
package com.dalveren.app.marketplacecomponents.utils

import com.dalveren.app.helper.BsCurrencyHelper
import com.dalveren.marketplacecomponents.view.PriceFormatter

class CurrencyFormatter : PriceFormatter {
  override fun formatPrice(amount: Long): String {
    return BsCurrencyHelper.formatCurrency(amount, "EUR", false)
  }

  override fun getCurrencySymbol(currency: String?): String {
    return BsCurrencyHelper.getCurrencySymbol("EUR")
  }
}
