package com.elsalia.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Number texts. Texts that go back into an input field use "." as decimal separator and no
 * grouping, so RegexUtils.isNumberValid and Float.valueOf accept them again.
 */
public class DecimalUtils {

    /**
     * At most four decimals and no trailing zeros: 300f gives "300", 2.5f gives "2.5" and
     * 0.123456f gives "0.1235".
     */
    public static String formatFloat(float value) {
        DecimalFormat format = new DecimalFormat("0.####", DecimalFormatSymbols.getInstance(Locale.US));
        return format.format(value);
    }

    /**
     * Rounds half up to four decimals: 1.23456 gives 1.2346.
     */
    public static Float roundFourDecimals(Float value) {
        return new BigDecimal(Float.toString(value)).setScale(4, RoundingMode.HALF_UP).floatValue();
    }

    /**
     * A null value gives "". With grouping the Spanish format is used (1234.5 gives "1.234,50"), for
     * texts that are only shown; without it the plain format (1234.5 gives "1234.50"). With
     * fixedDecimals there are always that many decimals, otherwise trailing zeros are dropped
     * (2.5 gives "2.5"). A non-empty symbol is appended after a space: "1.234,50 €".
     */
    public static String formatQuantity(Float value, String symbol, int decimals, boolean grouping, boolean fixedDecimals) {
        if (value == null) {
            return "";
        }

        StringBuilder pattern = new StringBuilder(grouping ? "#,##0" : "0");
        if (decimals > 0) {
            pattern.append(".");
            for (int i = 0; i < decimals; i++) {
                pattern.append(fixedDecimals ? "0" : "#");
            }
        }

        DecimalFormatSymbols symbols = grouping ? DecimalFormatSymbols.getInstance(new Locale("es", "ES"))
                : DecimalFormatSymbols.getInstance(Locale.US);
        DecimalFormat format = new DecimalFormat(pattern.toString(), symbols);
        String text = format.format(value);

        if (symbol != null && !symbol.isEmpty()) {
            text = text + " " + symbol;
        }
        return text;
    }
}
