package com.dalveren.app.helper;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.graphics.Typeface;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Formats and parses the app's prices. Prices travel as whole numbers in 1/100000 of the currency
 * unit (12.5 EUR is 1250000); a null currency means the app's own ("EUR").
 */
public final class BsCurrencyHelper {

    /** Price units per currency unit. */
    public static final long PRICE_MULTIPLIER = 100000L;

    private static final String DEFAULT_CURRENCY = "EUR";

    private BsCurrencyHelper() {
    }

    /** How one currency is written. */
    public static final class CurrencyConfig {
        public final String symbol;
        public final boolean useDecimal;
        public final int decimalDigits;

        public CurrencyConfig(String symbol, boolean useDecimal, int decimalDigits) {
            this.symbol = symbol;
            this.useDecimal = useDecimal;
            this.decimalDigits = decimalDigits;
        }
    }

    /** The separators an amount is typed and shown with. */
    public static final class CurrencyFormat {
        public final char decimalSeparator;
        public final char groupingSeparator;
        /** Whether a typed amount may end in the decimal separator ("12,"). */
        public final boolean allowTrailingDecimal;
        public final int decimalDigits;

        public CurrencyFormat(char decimalSeparator, char groupingSeparator, boolean allowTrailingDecimal, int decimalDigits) {
            this.decimalSeparator = decimalSeparator;
            this.groupingSeparator = groupingSeparator;
            this.allowTrailingDecimal = allowTrailingDecimal;
            this.decimalDigits = decimalDigits;
        }

        /** A format for amounts in currency units, with or without grouping. */
        public DecimalFormat getDecimalFormat(boolean grouping) {
            DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.ROOT);
            symbols.setDecimalSeparator(decimalSeparator);
            symbols.setGroupingSeparator(groupingSeparator);
            StringBuilder pattern = new StringBuilder(grouping ? "#,##0" : "0");
            if (decimalDigits > 0) {
                pattern.append('.');
                for (int i = 0; i < decimalDigits; i++) {
                    pattern.append('#');
                }
            }
            DecimalFormat format = new DecimalFormat(pattern.toString(), symbols);
            format.setRoundingMode(RoundingMode.HALF_UP);
            format.setGroupingUsed(grouping);
            return format;
        }
    }

    private static String code(String currency) {
        return currency == null || currency.isEmpty() ? DEFAULT_CURRENCY : currency.toUpperCase(Locale.ROOT);
    }

    public static CurrencyConfig getCurrencyConfig(String currency) {
        switch (code(currency)) {
            case "IDR":
                return new CurrencyConfig("Rp", false, 0);
            case "VND":
                return new CurrencyConfig("₫", false, 0);
            case "USD":
                return new CurrencyConfig("$", true, 2);
            case "GBP":
                return new CurrencyConfig("£", true, 2);
            case "EUR":
                return new CurrencyConfig("€", true, 2);
            default:
                return new CurrencyConfig(code(currency), true, 2);
        }
    }

    public static CurrencyFormat getCurrencyFormat(String currency) {
        CurrencyConfig config = getCurrencyConfig(currency);
        return new CurrencyFormat(',', '.', config.useDecimal, config.useDecimal ? config.decimalDigits : 0);
    }

    public static String getCurrencySymbol(String currency) {
        return getCurrencyConfig(currency).symbol;
    }

    /** What an amount field starts with: the symbol and a space. */
    public static String getCurrencyPrefix(String currency) {
        return getCurrencySymbol(currency) + " ";
    }

    /** A price that is hidden: the symbol with question marks for the amount. */
    public static String getMaskedPrice(String currency) {
        return getCurrencyPrefix(currency) + "???";
    }

    /** The text shown in place of a hidden price: its label, or the masked price. */
    public static String formatPricePlaceholder(String label) {
        return label == null || label.isEmpty() ? getMaskedPrice(null) : label;
    }

    private static BigDecimal units(BigDecimal price) {
        return price.divide(BigDecimal.valueOf(PRICE_MULTIPLIER));
    }

    public static String formatCurrencyWithDecimals(long price, String currency, boolean withSymbol, int fractionDigits) {
        CurrencyFormat format = getCurrencyFormat(currency);
        DecimalFormat decimal = format.getDecimalFormat(true);
        decimal.setMinimumFractionDigits(fractionDigits);
        decimal.setMaximumFractionDigits(fractionDigits);
        String amount = decimal.format(units(BigDecimal.valueOf(price)));
        return withSymbol ? getCurrencyPrefix(currency) + amount : amount;
    }

    /** A price with grouping; decimals only where the currency has them and the price needs them. */
    public static String formatAmountFlags(long price, String currency, boolean withSymbol, boolean fixedDecimals) {
        CurrencyFormat format = getCurrencyFormat(currency);
        DecimalFormat decimal = format.getDecimalFormat(true);
        if (fixedDecimals) {
            decimal.setMinimumFractionDigits(format.decimalDigits);
        }
        String amount = decimal.format(units(BigDecimal.valueOf(price)));
        return withSymbol ? getCurrencyPrefix(currency) + amount : amount;
    }

    public static String formatAmount(long price, String currency, boolean withSymbol) {
        return formatAmountFlags(price, currency, withSymbol, false);
    }

    public static String formatPrice(Long price, String currency, boolean withSymbol) {
        return formatAmountFlags(price == null ? 0L : price, currency, withSymbol, false);
    }

    public static String formatCurrency(long price, String currency, boolean withSymbol) {
        return formatAmountFlags(price, currency, withSymbol, false);
    }

    public static String formatCurrency(long price, String currency, boolean withSymbol, boolean fixedDecimals) {
        return formatAmountFlags(price, currency, withSymbol, fixedDecimals);
    }

    /** A total in price units, bold. */
    public static CharSequence buildCurrencyTextie(BigDecimal price, String currency, boolean withSymbol, boolean bold) {
        CurrencyFormat format = getCurrencyFormat(currency);
        String amount = format.getDecimalFormat(true).format(units(price));
        SpannableString text = new SpannableString(withSymbol ? getCurrencyPrefix(currency) + amount : amount);
        if (bold) {
            text.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }

    /** A typed amount reduced to its digits and one '.' as decimal point ("€ 1.234,5" gives "1234.5"). */
    public static String normalizeAmount(String text, String currency) {
        if (text == null) {
            return "";
        }
        CurrencyFormat format = getCurrencyFormat(currency);
        StringBuilder out = new StringBuilder();
        boolean point = false;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (Character.isDigit(c)) {
                out.append(c);
            } else if (c == format.decimalSeparator && format.decimalDigits > 0 && !point) {
                out.append('.');
                point = true;
            }
        }
        return out.toString();
    }

    /** The number of digits after the decimal separator in a typed amount. */
    public static int countDecimals(String text) {
        if (text == null) {
            return 0;
        }
        int index = text.lastIndexOf(getCurrencyFormat(null).decimalSeparator);
        if (index < 0) {
            return 0;
        }
        int count = 0;
        for (int i = index + 1; i < text.length() && Character.isDigit(text.charAt(i)); i++) {
            count++;
        }
        return count;
    }

    /** A typed amount in price units; null when it holds no number. */
    public static Long parseAmount(String text, String currency) {
        String normalized = normalizeAmount(text, currency);
        if (normalized.isEmpty() || normalized.equals(".")) {
            return null;
        }
        return new BigDecimal(normalized).multiply(BigDecimal.valueOf(PRICE_MULTIPLIER)).longValue();
    }

    public static Long parsePrice(String text, String currency) {
        return parseAmount(text, currency);
    }
}
