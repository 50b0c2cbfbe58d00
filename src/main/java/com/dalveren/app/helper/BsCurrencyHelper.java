package com.dalveren.app.helper;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Formats and parses the app's prices. A price is a whole number of 1/100000 units of its
 * currency (100000 = 1.00); a null currency means the region's currency (EUR).
 */
public class BsCurrencyHelper {

    /** Price units per one unit of currency. */
    public static final long PRICE_UNIT = 100000L;

    public static final String DEFAULT_CURRENCY = "EUR";

    /** Shown in place of a price the seller hides. */
    public static final String MASKED_AMOUNT = "???";

    /** Symbol and whether amounts carry decimals. */
    public static class CurrencyConfig {
        public final String symbol;
        public final boolean useDecimal;
        public final int decimals;

        public CurrencyConfig(String symbol, boolean useDecimal, int decimals) {
            this.symbol = symbol;
            this.useDecimal = useDecimal;
            this.decimals = decimals;
        }
    }

    /** Separators of a currency's amounts, as an input field types them. */
    public static class CurrencyFormat {
        public final char groupingSeparator;
        public final char decimalSeparator;
        public final boolean allowTrailingDecimal;
        public final int decimals;

        public CurrencyFormat(char groupingSeparator, char decimalSeparator, boolean allowTrailingDecimal, int decimals) {
            this.groupingSeparator = groupingSeparator;
            this.decimalSeparator = decimalSeparator;
            this.allowTrailingDecimal = allowTrailingDecimal;
            this.decimals = decimals;
        }

        /** A grouping format with the currency's decimals (up to them when withDecimals). */
        public DecimalFormat getDecimalFormat(boolean withDecimals) {
            DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.ROOT);
            symbols.setGroupingSeparator(groupingSeparator);
            symbols.setDecimalSeparator(decimalSeparator);
            DecimalFormat format = new DecimalFormat("#,##0", symbols);
            format.setGroupingUsed(true);
            format.setRoundingMode(RoundingMode.DOWN);
            if (withDecimals && decimals > 0) {
                format.setMinimumFractionDigits(0);
                format.setMaximumFractionDigits(decimals);
            }
            return format;
        }
    }

    private static String currencyOf(String currency) {
        return currency == null || currency.isEmpty() ? DEFAULT_CURRENCY : currency.toUpperCase(Locale.ROOT);
    }

    public static CurrencyConfig getCurrencyConfig(String currency) {
        switch (currencyOf(currency)) {
            case "USD":
                return new CurrencyConfig("$", true, 2);
            case "GBP":
                return new CurrencyConfig("£", true, 2);
            case "JPY":
                return new CurrencyConfig("¥", false, 0);
            case "EUR":
            default:
                return new CurrencyConfig("€", true, 2);
        }
    }

    public static CurrencyFormat getCurrencyFormat(String currency) {
        CurrencyConfig config = getCurrencyConfig(currency);
        if ("EUR".equals(currencyOf(currency))) {
            return new CurrencyFormat('.', ',', config.useDecimal, config.decimals);
        }
        return new CurrencyFormat(',', '.', config.useDecimal, config.decimals);
    }

    public static String getCurrencySymbol(String currency) {
        return getCurrencyConfig(currency).symbol;
    }

    /** The text an amount field starts with: the symbol. */
    public static String getCurrencyPrefix(String currency) {
        return getCurrencySymbol(currency);
    }

    /** The price as the currency writes it, with the symbol in front when withSymbol. */
    public static String formatPrice(long price, String currency, boolean withSymbol) {
        return formatAmountFlags(price, currency, true, withSymbol);
    }

    /** The amount with its decimals (when the currency has them), without the symbol. */
    public static String formatAmount(long price, String currency, boolean withDecimals) {
        return formatAmountFlags(price, currency, withDecimals, false);
    }

    public static String formatAmountFlags(long price, String currency, boolean withDecimals, boolean withSymbol) {
        CurrencyFormat format = getCurrencyFormat(currency);
        BigDecimal amount = BigDecimal.valueOf(price).divide(BigDecimal.valueOf(PRICE_UNIT));
        String text = format.getDecimalFormat(withDecimals).format(amount);
        return withSymbol ? getCurrencyPrefix(currency) + text : text;
    }

    /** A price with its symbol or not (formatPrice under the name the wallet and JS callers use). */
    public static String formatCurrency(long price, String currency, boolean withSymbol) {
        return formatAmountFlags(price, currency, true, withSymbol);
    }

    public static String formatCurrency(long price, String currency, boolean withSymbol, boolean withDecimals) {
        return formatAmountFlags(price, currency, withDecimals, withSymbol);
    }

    /** A price with exactly fractionDigits decimals. */
    public static String formatCurrencyWithDecimals(long price, String currency, boolean withSymbol, int fractionDigits) {
        DecimalFormat format = getCurrencyFormat(currency).getDecimalFormat(true);
        format.setMinimumFractionDigits(fractionDigits);
        format.setMaximumFractionDigits(fractionDigits);
        String text = format.format(BigDecimal.valueOf(price).divide(BigDecimal.valueOf(PRICE_UNIT)));
        return withSymbol ? getCurrencyPrefix(currency) + text : text;
    }

    /** The total (in price units) with the symbol, for a label. */
    public static CharSequence buildCurrencyTextie(BigDecimal total, String currency, boolean withDecimals, boolean withSymbol) {
        return formatAmountFlags(total.longValue(), currency, withDecimals, withSymbol);
    }

    public static String getMaskedPrice(String currency) {
        return getCurrencyPrefix(currency) + MASKED_AMOUNT;
    }

    /** What a hidden price shows, in the currency the label names. */
    public static String formatPricePlaceholder(String currencyLabel) {
        return getMaskedPrice(currencyLabel);
    }

    /** Digits typed after the decimal separator of the default currency. */
    public static int countDecimals(String text) {
        if (text == null) {
            return 0;
        }
        int index = text.lastIndexOf(getCurrencyFormat(null).decimalSeparator);
        if (index < 0) {
            return 0;
        }
        int count = 0;
        for (int i = index + 1; i < text.length(); i++) {
            if (Character.isDigit(text.charAt(i))) {
                count++;
            }
        }
        return count;
    }

    /** The typed amount as plain digits with '.' as decimal point ("" when there are none). */
    public static String normalizeAmount(String text, String currency) {
        if (text == null) {
            return "";
        }
        CurrencyFormat format = getCurrencyFormat(currency);
        StringBuilder builder = new StringBuilder();
        boolean decimalSeen = false;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (Character.isDigit(c)) {
                builder.append(c);
            } else if (c == format.decimalSeparator && format.decimals > 0 && !decimalSeen) {
                builder.append('.');
                decimalSeen = true;
            }
        }
        return builder.toString();
    }

    /** The typed amount in price units; null when it holds no number. */
    public static Long parseAmount(String text, String currency) {
        String normalized = normalizeAmount(text, currency);
        if (normalized.isEmpty() || ".".equals(normalized)) {
            return null;
        }
        try {
            return new BigDecimal(normalized).multiply(BigDecimal.valueOf(PRICE_UNIT)).longValue();
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static Long parsePrice(String text, String currency) {
        return parseAmount(text, currency);
    }
}
