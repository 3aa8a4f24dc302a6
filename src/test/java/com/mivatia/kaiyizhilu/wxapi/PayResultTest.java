/*
 * Checks how PayResult splits an Alipay result string of key={value} pairs into status, memo and
 * result, in whatever order the keys come. A null string, an empty string or a missing key gives
 * null.
 */
package com.mivatia.kaiyizhilu.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** The Alipay answer the pay screens read: "9000" in resultStatus means paid. */
public class PayResultTest {
    @Test
    public void readsEachFieldOfAPaidResult() {
        PayResult r = new PayResult("resultStatus={9000};memo={};result={partner=\"2088\"&body={\"a\":1};&success=\"true\"}");
        assertEquals("9000", r.getResultStatus());
        // Empty braces give an empty string, not null; null is only for absent keys.
        assertEquals("", r.getMemo());
        // The value keeps its inner braces, quotes and semicolon, so it must end at the brace that
        // closes the field, not at the first } or ;.
        assertEquals("partner=\"2088\"&body={\"a\":1};&success=\"true\"", r.getResult());
    }

    @Test
    public void fieldsMayComeInAnyOrder() {
        PayResult r = new PayResult("memo={用户中途取消};result={};resultStatus={6001}");
        assertEquals("6001", r.getResultStatus());
        assertEquals("用户中途取消", r.getMemo());
        assertEquals("", r.getResult());
    }

    @Test
    public void missingOrEmptyGivesNull() {
        // Both null and empty input must be accepted without throwing.
        assertNull(new PayResult(null).getResultStatus());
        assertNull(new PayResult("").getMemo());
        PayResult r = new PayResult("resultStatus={4000}");
        assertEquals("4000", r.getResultStatus());
        assertNull(r.getMemo());
        assertNull(r.getResult());
    }
}
