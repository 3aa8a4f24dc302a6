/*
 * Pins StringUtil.isMobileNumber: an 11-digit number starting "13" passes; 10 or 12 digits, a
 * first digit other than 1, the prefix "12", a trailing letter and the empty string all fail.
 */
package com.mivatia.kaiyizhilu.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The phone-number check the login, register and profile screens run before they call the server. */
public class StringUtilTest {
    @Test
    public void acceptsAnElevenDigitMobile() {
        assertTrue(StringUtil.isMobileNumber("13812345678"));
    }

    @Test
    public void rejectsTooShortAndTooLong() {
        assertFalse(StringUtil.isMobileNumber("1381234567"));
        assertFalse(StringUtil.isMobileNumber("138123456789"));
    }

    @Test
    public void rejectsAWrongPrefix() {
        assertFalse(StringUtil.isMobileNumber("23812345678"));
        // "12" fails although it starts with 1, so the second digit is checked too.
        assertFalse(StringUtil.isMobileNumber("12812345678"));
    }

    @Test
    public void rejectsLettersAndEmpty() {
        assertFalse(StringUtil.isMobileNumber("1381234567a"));
        assertFalse(StringUtil.isMobileNumber(""));
    }
}
