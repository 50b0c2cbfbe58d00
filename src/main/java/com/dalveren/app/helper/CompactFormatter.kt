/*
 * Turns an amount into a short label such as "2M+" by picking a unit from a per-currency table, or
 * into a plain number grouped in thousands when no unit fits. addCurrencyUnits builds each table
 * as a CompactSpec whose units run from the largest threshold to the smallest. On every call
 * formatCompact builds a fresh table for the currency fixed in the CurrencyAmount it creates,
 * using the device locale tag as the language. It then walks that list from its end towards its
 * head. Amounts below the smallest threshold, and currencies with an empty table, fall through to
 * grouped-digit formatting, which formatNumber also offers directly.
 */
package com.dalveren.app.helper

import com.dalveren.app.application.ShopeeApplication
import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.LinkedList
import kotlin.math.abs

object CompactFormatter {

    /**
     * One display unit: the suffix put after the scaled number, the amount at which the unit
     * starts to apply, and the grouping separator used when printing the scaled number.
     */
    class CompactUnit {

        var unit: String = ""
        var scale: Int = 1

        var groupSeparator: Char = ','
        var decimalSeparator: Char = '.'

        /**
         * Divisor and lower bound for this unit. formatCompact divides by it, so it must be
         * nonzero, and it takes the ratio of neighbouring thresholds in whole-number Long
         * division.
         */
        var threshold: Long = 0

        constructor(unit: String, groupSeparator: Char, decimalSeparator: Char, threshold: Long, scale: Int) {
            this.unit = unit
            this.groupSeparator = groupSeparator
            this.decimalSeparator = decimalSeparator
            this.threshold = threshold
            this.scale = scale
        }
    }

    /**
     * Units of one currency, kept with the largest threshold at the head and the smallest at the
     * tail; both findUnit and formatCompact depend on that order.
     */
    class CompactSpec {

        val units: LinkedList<CompactUnit>

        constructor() {
            units = LinkedList()
        }

        constructor(units: LinkedList<CompactUnit>) {
            this.units = units
        }

        /**
         * Returns the first unit whose threshold the value reaches. Because the list starts with
         * the largest, this is the largest unit that fits: 2,500,000 against b, m, k gives m.
         * Returns null when the value is below every threshold or the list is empty.
         */
        fun findUnit(value: Double): CompactUnit? {
            units.forEach {
                if (value >= it.threshold) {
                    return it
                }
            }
            return null
        }
    }

    /**
     * Fixed table built once, when the object is first used. Entries are keyed by the currency
     * code exactly as passed and use an empty language, so THB gets the Thai units rather than the
     * en ones.
     */
    private class CompactSpecMap: HashMap<String, CompactSpec>() {
        init {
            addCurrencyUnits(this, "THB", "")
            addCurrencyUnits(this, "SGD", "")

            // Currently only these currencies are registered here
            // in other currency, we'd fall back to regular comma separator thousand format
        }

    }

    // this acts as the source of truth
    private val compactSpecs = CompactSpecMap()

    fun formatCompact(builder: FormatRequest): String {
        // start with fix EUR first
        val amount = FormatRequest.CurrencyAmount(builder.amount, "EUR", builder.locale, builder.option)
        // Per-call map holding only the one currency, with units chosen by the device's locale tag
        // as the language, so a change of locale takes effect on the next call.
        var spec = object : HashMap<String, CompactSpec>() {
            init {
                // adjust for currency, language and locale
                addCurrencyUnits(this, amount.currency, ShopeeApplication.get().appComponent.deviceStore().getLocaleTag())
            }
        }

        // addCurrencyUnits stores keys exactly as passed, so this upper-cased lookup matches only
        // codes that are already upper case.
        var selectedSpec = spec[amount.currency.toUpperCase()]
        if (selectedSpec == null) {
            // last resort, fall back to re-use EUR, be it in EN language
            selectedSpec = compactSpecs[ "EUR".toUpperCase() ]
        }

        // When neither map holds the code, the amount is printed with ',' grouping and no fraction
        // digits.
        if (selectedSpec == null) {
            //could not found suitable spec to compact-fy
            val format = "%s"
            return String.format(format, formatNumber(builder.amount))
        }

        // now we have selected spec, iterate from the smallest unit (the end of the list)
        // towards the larger ones to find a suitable unit
        var specs = selectedSpec.units
        if (!specs.isEmpty()) {
            // first-filter. If amount is lesser than the smallest threshold
            // simply format the number with thousand separators.
            // doing this will make sure that we don't encounter 0K, etc...
            if (builder.amount < specs.last()!!.threshold) {
                // DecimalFormat rounds half-even when it drops fractions, so 999.6 prints as
                // "1,000" here even though it stays below the k threshold. Negative amounts always
                // take this branch.
                try {
                    val df = DecimalFormat("#,###")
                    val symbols = DecimalFormatSymbols()
                    symbols.groupingSeparator = ','
                    df.maximumFractionDigits = 0
                    df.setDecimalFormatSymbols(symbols)
                    return df.format(builder.amount)
                } catch (ex: Exception) {
                    return builder.amount.toString()
                }
            }
        }

        // Starts at the tail, the smallest unit. When the list is empty, i is -1, the loop is
        // skipped and the plain format at the end is returned.
        var i = specs.size - 1

        while (i >= 0) {
            val unit = specs[i]
            val nextUnit = if (i > 0) specs[i-1] else null
            val value = builder.amount
            // scale down to this unit and round to a whole number
            val scaledValue = BigDecimal(value / unit.threshold.toDouble())
            // Rounding down keeps the shown value at or below the amount: 1,500 with k gives 1, so "1k+".
            val round = scaledValue.setScale(0, BigDecimal.ROUND_DOWN)
            // The head unit has no next unit, so it shows any size: 5,000,000,000,000 with the
            // default units gives "5,000b+".
            if (nextUnit != null) {
                // if the rounded value reaches the ratio of the next larger unit to this one,
                // the larger unit is a better representation, so move on to it
                if (!(abs(round.toDouble()) < nextUnit.threshold / unit.threshold)) {
                    i--
                    continue
                }
            }
            val absValue = round.toDouble()
            var formattedNumber: String
            try {
                val df = DecimalFormat("#,###")
                val symbols = DecimalFormatSymbols()
                // Each unit prints with its own grouping separator, '.' for the EUR units or ' '
                // for the EUFR ones, so a scaled 5000 shows as "5.000" or "5 000".
                symbols.groupingSeparator = unit.groupSeparator
                df.maximumFractionDigits = 0
                df.setDecimalFormatSymbols(symbols)
                formattedNumber = df.format(absValue)
            } catch (ex: Exception) {
                formattedNumber = absValue.toString()
            }
            // The unit string is appended as it stands, so units that begin with a space, such as
            // " mln", give "3 mln+". The trailing '+' marks the value as rounded down.
            return String.format("%s%s+", formattedNumber, unit.unit)
        }

        // Reached only when the unit list is empty, since the loop returns once it gets to the
        // head unit.
        return String.format("%s", formatNumber(builder.amount))
    }

    /**
     * Appends the b, m and k units, largest first, all with ',' grouping; SGD and some MYR and THB
     * languages use them.
     */
    fun addDefaultUnits(units: LinkedList<CompactUnit>) {
        units.add(CompactUnit("b", ',', '.', 1000000000, 1))
        units.add(CompactUnit("m", ',', '.', 1000000, 1))
        units.add(CompactUnit("k", ',', '.', 1000, 1))
    }

    /**
     * Groups digits in threes with the given separator and keeps up to digits fraction digits. If
     * the formatter throws any exception, the amount's plain toString is returned instead.
     */
    fun formatNumber(amount: Double, separator: Char = ',', digits: Int = 0): String {
        try {
            val df = DecimalFormat("#,###")
            val symbols = DecimalFormatSymbols()
            symbols.groupingSeparator = separator
            df.maximumFractionDigits = digits
            df.setDecimalFormatSymbols(symbols)
            return df.format(amount)
        } catch (ex: Exception) {
            return amount.toString()
        }
    }

    /**
     * Builds the unit list for one currency and stores it under that code, replacing any earlier
     * entry. Every branch adds units largest threshold first, as CompactSpec requires. Codes not
     * listed here, and HKD, IRR and MMK, get an empty list, which makes formatCompact print a
     * plain grouped number.
     */
    fun addCurrencyUnits(map: HashMap<String, CompactSpec>, currency: String, language: String) {

        val units = LinkedList<CompactUnit>()

        when (currency) {
            "MXN" -> {
                units.add(CompactUnit("bi", ',', '.', 1000000000, 1))
                units.add(CompactUnit("millón", ',', '.', 1000000, 1))
                units.add(CompactUnit("mil millones", ',', '.', 1000, 1))
            }
            "EUES" -> {
                units.add(CompactUnit("MM", '.', ',', 1000000000, 1))
                units.add(CompactUnit("M", '.', ',', 1000000, 1))
                units.add(CompactUnit("k", '.', ',', 1000, 1))
            }
            "EUFR" -> {
                units.add(CompactUnit(" Md", ' ', ',', 1000000000, 1))
                units.add(CompactUnit(" M", ' ', ',', 1000000, 1))
                units.add(CompactUnit(" k", ' ', ',', 1000, 1))
            }
            "EUR" -> {
                // euro is used in many EU countries, the Spanish format is used here
                val locale = "ES"
                if (locale == "ES") {
                    units.add(CompactUnit("MM", '.', ',', 1000000000, 1))
                    units.add(CompactUnit("M", '.', ',', 1000000, 1))
                    units.add(CompactUnit("k", '.', ',', 1000, 1))
                } else {
                    units.add(CompactUnit(" Md", ' ', ',', 1000000000, 1))
                    units.add(CompactUnit(" M", ' ', ',', 1000000, 1))
                    units.add(CompactUnit(" k", ' ', ',', 1000, 1))
                }
            }
            "IDR" -> {
                units.add(CompactUnit("M", '.', ',', 1000000000, 1))
                units.add(CompactUnit("JT", '.', ',', 1000000, 1))
                units.add(CompactUnit("RB", '.', ',', 1000, 1))
            }
            "MYR" -> {
                // only zh-Hans has its own units, other languages use the default ones
                if (language == "ms") {
                    CompactFormatter.addDefaultUnits(units)
                } else {
                    if (language == "zh-Hans") {
                        // Neighbouring thresholds differ by factors of 10 and 10,000, so
                        // 250,000,000 passes 千 (250,000 ≥ 10) and 万 (25,000 ≥ 10,000) and shows as
                        // "2亿+".
                        units.add(CompactUnit("亿", ',', ',', 100000000, 1))
                        units.add(CompactUnit("万", ',', ',', 10000, 1))
                        units.add(CompactUnit("千", ',', ',', 1000, 1))
                    } else {
                        CompactFormatter.addDefaultUnits(units)
                    }
                }
            }
            "VND" -> {
                // VND has no unit above tr, so amounts from 1,000,000 upward stay in tr with
                // grouping: 3,000,000,000 gives "3.000tr+".
                units.add(CompactUnit("tr", '.', ',', 1000000, 1))
                units.add(CompactUnit("k", '.', ',', 1000, 1))
            }
            "THB" -> {
                // en uses the default units, other languages the Thai ones
                if (language == "en") {
                    CompactFormatter.addDefaultUnits(units)
                } else {
                    units.add(CompactUnit("ล้าน", ',', '.', 1000000, 1))
                    units.add(CompactUnit("พัน", ',', '.', 1000, 1))
                }
            }
            "TWD" -> {
                // With no unit below 萬, any amount under 10,000 takes the plain grouped format in
                // formatCompact.
                units.add(CompactUnit("億", ',', '.', 100000000, 1))
                units.add(CompactUnit("萬", ',', '.', 10000, 1))
            }
            "PHP" -> {
                units.add(CompactUnit("B", ',', '.', 1000000000, 1))
                units.add(CompactUnit("M", ',', '.', 1000000, 1))
                units.add(CompactUnit("K", ',', '.', 1000, 1))
            }
            "PLN" -> {
                units.add(CompactUnit(" mld", '.', ',', 1000000000, 1))
                units.add(CompactUnit(" mln", '.', ',', 1000000, 1))
                units.add(CompactUnit(" tys.", '.', ',', 1000, 1))
            }
            "BRL" -> {
                units.add(CompactUnit("bi", '.', ',', 1000000000, 1))
                units.add(CompactUnit("mi", '.', ',', 1000000, 1))
                units.add(CompactUnit("mil", '.', ',', 1000, 1))
            }
            "INR" -> {
                // Hindi units for hi, otherwise the English ones
                if (language == "hi") {
                    units.add(CompactUnit(" \u0915\u0930\u094b\u0921\u093c", ',', '.', 10000000, 1))
                    units.add(CompactUnit(" लाख", ',', '.', 100000, 1))
                    units.add(CompactUnit(" हजार", ',', '.', 1000, 1))
                } else {
                    // These thresholds differ by a ratio of 100: 25,000,000 gives 250 lakh, which
                    // is not below 100, so it moves on and shows as "2 cr+".
                    units.add(CompactUnit(" cr", ',', '.', 10000000, 1))
                    units.add(CompactUnit(" lakh", ',', '.', 100000, 1))
                    units.add(CompactUnit("k", ',', '.', 1000, 1))
                }
            }
            "SGD" -> {
                CompactFormatter.addDefaultUnits(units)
            }
            "HKD" -> {}
            "CLP" -> {}
            "COP" -> {}
            "ARS" -> {
                units.add(CompactUnit("mm", '.', ',', 1000000000, 1))
                units.add(CompactUnit("m", '.', ',', 1000000, 1))
                units.add(CompactUnit("k", '.', ',', 1000, 1))
            }
            "IRR" -> {}
            "MMK" -> {}
        }

        // CLP and COP get no units in the first when, then receive these after it, so their list
        // is still ordered largest first.
        var localeSpecificCurrency = false

        when (currency) {
            "CLP",
            "COP" -> {
                localeSpecificCurrency = true
            }
        }

        if (localeSpecificCurrency) {
            units.add(CompactUnit("bi", '.', ',', 1000000000, 1))
            units.add(CompactUnit("millón", '.', ',', 1000000, 1))
            units.add(CompactUnit("mil millones", '.', ',', 1000, 1))
        }

        map[currency] = CompactSpec(units)
    }


}
