/*
 * Pins DateTimeUtil's parsing and formatting of "yyyy-MM-dd HH:mm:ss" text and millisecond stamps.
 * Each test runs with the default zone set to Asia/Shanghai (UTC+8) and restored afterwards, so
 * results don't depend on the machine's zone. getDayStamp reads server text as UTC, and
 * format2String2 and UTCStringtODefaultString show it eight hours later.
 */
package com.mivatia.kaiyizhilu.utils;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.TimeZone;

/** The server's times ("yyyy-MM-dd HH:mm:ss", UTC) as the lists and order screens show them. */
public class DateTimeUtilTest {
    private static final String FULL = "yyyy-MM-dd HH:mm:ss";
    private TimeZone saved;

    @Before
    public void setUp() {
        saved = TimeZone.getDefault();
        // The default zone is process-wide, so tearDown must put back the saved zone; Shanghai has
        // no daylight saving, so the offset stays +8 for any date.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(saved);
    }

    @Test
    public void localTextRoundTrips() {
        String s = "2026-01-05 10:00:00";
        assertEquals(s, DateTimeUtil.format2String2(DateTimeUtil.getDayStamp2(s, FULL), FULL));
    }

    @Test
    public void serverTimeIsReadAsUtc() throws Exception {
        // 86400000 ms is exactly one day after the epoch, so midnight text is read as UTC with no
        // 8-hour shift.
        assertEquals(86400000L, DateTimeUtil.getDayStamp("1970-01-02 00:00:00", FULL));
        // 20:00 UTC plus eight hours is 04:00 the next morning, so the shown day rolls over to
        // 01-06.
        assertEquals("01-06", DateTimeUtil.format2String2(DateTimeUtil.getDayStamp("2026-01-05 20:00:00", FULL), "MM-dd"));
    }

    @Test
    public void serverTimeWithoutSecondsIsAccepted() throws Exception {
        // Text without the ":ss" part parses to the same stamp as ":00".
        assertEquals(DateTimeUtil.getDayStamp("2026-01-05 10:00:00", FULL), DateTimeUtil.getDayStamp("2026-01-05 10:00", FULL));
    }

    @Test
    public void serverTimeIsShownInLocalTime() throws Exception {
        // 10:00 UTC plus eight hours gives 18:00.
        assertEquals("2026-01-05 18:00:00", DateTimeUtil.UTCStringtODefaultString("2026-01-05 10:00:00"));
    }

    @Test
    public void secondsStampIsShownInChinaTime() {
        // Stamp 0 is midnight UTC, which shows as 08:00 at UTC+8.
        assertEquals("1970-01-01 08:00:00", DateTimeUtil.format2String(0));
    }
}
