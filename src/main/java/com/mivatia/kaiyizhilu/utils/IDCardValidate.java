/*
 * Checks an identity number in three stages: its shape (18 digits with a final digit or X, or 15
 * digits) and leading region code, then a strictly parsed birth date inside a plausible range, and
 * for 18 digits a weighted checksum character.
 */
package com.mivatia.kaiyizhilu.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 身份证号校验(18位，或旧的15位)
 */
public class IDCardValidate {

    private static final List<String> PROVINCE_CODES = Arrays.asList(
            "11", "12", "13", "14", "15", "21", "22", "23", "31", "32", "33", "34", "35", "36", "37",
            "41", "42", "43", "44", "45", "46", "50", "51", "52", "53", "54", "61", "62", "63", "64", "65",
            "71", "81", "82", "91");

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

    private static final String CHECK_CODES = "10X98765432";

    /**
     * 校验地区码、出生日期(不晚于今天，不早于150年前)和18位的校验码。An impossible birth date gives
     * false; ParseException is declared for callers that catch it.
     */
    public static boolean IDCardValidate(String id) throws ParseException {
        if (id == null) {
            return false;
        }
        // Trimming and upper-casing let a lowercase x check character and surrounding spaces pass
        // the pattern.
        String card = id.trim().toUpperCase();
        String birthday;
        if (card.matches("\\d{17}[0-9X]")) {
            birthday = card.substring(6, 14);
        } else if (card.matches("\\d{15}")) {
            // 15-digit numbers carry a two-digit year, read here as 19xx.
            birthday = "19" + card.substring(6, 12);
        } else {
            return false;
        }
        if (!PROVINCE_CODES.contains(card.substring(0, 2))) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // Non-lenient parsing rejects dates such as month 13 or February 30 instead of rolling
        // them over.
        format.setLenient(false);
        Date birth;
        try {
            birth = format.parse(birthday);
        } catch (ParseException e) {
            return false;
        }
        Calendar earliest = Calendar.getInstance();
        earliest.add(Calendar.YEAR, -150);
        if (birth.after(new Date()) || birth.before(earliest.getTime())) {
            return false;
        }
        if (card.length() == 15) {
            return true;
        }
        // Each of the first 17 digits is multiplied by its weight; sum % 11 indexes CHECK_CODES,
        // e.g. remainder 2 expects 'X'.
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (card.charAt(i) - '0') * WEIGHTS[i];
        }
        return CHECK_CODES.charAt(sum % 11) == card.charAt(17);
    }
}
