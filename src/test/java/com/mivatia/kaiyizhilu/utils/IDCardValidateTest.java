/*
 * Checks IDCardValidate.IDCardValidate on 18-character ID numbers: two valid ones, one ending in
 * the check character X; the same numbers with the last character changed; and strings one
 * character too short or too long.
 */
package com.mivatia.kaiyizhilu.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The ID-number check of the teacher application form. */
public class IDCardValidateTest {
    @Test
    public void acceptsValidNumbers() throws Exception {
        assertTrue(IDCardValidate.IDCardValidate("11010519491231002X"));
        assertTrue(IDCardValidate.IDCardValidate("440304199001011233"));
    }

    @Test
    public void rejectsAWrongCheckDigit() throws Exception {
        assertFalse(IDCardValidate.IDCardValidate("110105194912310021"));
        assertFalse(IDCardValidate.IDCardValidate("440304199001011234"));
    }

    @Test
    public void rejectsAWrongLength() throws Exception {
        // A 17-character prefix of a valid number and a 19-character extension of it are both
        // refused.
        assertFalse(IDCardValidate.IDCardValidate("11010519491231002"));
        assertFalse(IDCardValidate.IDCardValidate("11010519491231002X1"));
    }
}
