package com.elsalia.util;

import android.util.Patterns;

/**
 * Checks on text typed in the forms.
 */
public class RegexUtils {

    /**
     * Digits with an optional decimal part after ".": "12", "0.5" and "3.25" are valid; "", "-1",
     * "1,5" and "1." are not. Valid texts can be read with Float.valueOf.
     */
    private static final String NUMBER = "\\d+(\\.\\d+)?";

    public static boolean isNumberValid(String s) {
        return s.matches(NUMBER);
    }

    public static boolean isEmailValid(String s) {
        return Patterns.EMAIL_ADDRESS.matcher(s).matches();
    }

    /**
     * Three numbers separated by "/", as N/P/K: "15/15/15" or "8.5/0/20".
     */
    public static boolean isNPKValid(String s) {
        return s.matches(NUMBER + "/" + NUMBER + "/" + NUMBER);
    }

    /**
     * Letters (accented ones and ñ included), digits and spaces only: "Parcela 12" is valid,
     * "Parcela_12" is not.
     */
    public static boolean isAlphaNumeric(String s) {
        return s.matches("[\\p{L}\\p{N} ]+");
    }
}
