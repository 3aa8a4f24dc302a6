/*
 * Converts between epoch stamps and date strings in three time zones: the device's local zone, a
 * fixed GMT+08:00, and UTC for server times. Each call builds its own SimpleDateFormat, so calls
 * share no formatter state.
 */
package com.mivatia.kaiyizhilu.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * 时间工具。Stamps are milliseconds except where a method says seconds.
 */
public class DateTimeUtil {

    private static final String FULL_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * 当前时间戳(毫秒)
     */
    public static long getCurrenTimeStamp22() {
        return System.currentTimeMillis();
    }

    /**
     * 当前时间戳(秒)
     */
    public static long getCurrenTimeStamp() {
        // Integer division truncates, e.g. 1700000000999 ms gives 1700000000 s.
        return System.currentTimeMillis() / 1000;
    }

    /**
     * 毫秒时间戳按pattern格式化(本地时区)
     */
    public static String format2String2(long time, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(time));
    }

    /**
     * 秒时间戳格式化为东八区"yyyy-MM-dd HH:mm:ss"
     */
    public static String format2String(long seconds) {
        SimpleDateFormat format = new SimpleDateFormat(FULL_PATTERN);
        format.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        // Seconds are scaled to milliseconds for Date; the zone is fixed, so the output does not
        // depend on the device's zone.
        return format.format(new Date(seconds * 1000));
    }

    /**
     * 本地时间字符串转毫秒时间戳，如("2030-1-1 00:00","yyyy-MM-dd HH:mm")。Text after the pattern
     * is ignored; unparseable text gives 0.
     */
    public static long getDayStamp2(String time, String pattern) {
        try {
            return new SimpleDateFormat(pattern).parse(time).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * UTC时间字符串转毫秒时间戳。Text without seconds ("2016-11-17 09:20") is read as
     * "yyyy-MM-dd HH:mm".
     */
    public static long getDayStamp(String time, String pattern) throws ParseException {
        try {
            return utcFormat(pattern).parse(time).getTime();
        } catch (ParseException e) {
            // Second try with the shorter pattern; a ParseException from this attempt reaches the
            // caller.
            return utcFormat("yyyy-MM-dd HH:mm").parse(time).getTime();
        }
    }

    /**
     * 当前UTC时间"yyyy-MM-dd HH:mm:ss"
     */
    public static String Local2UTC() {
        return utcFormat(FULL_PATTERN).format(new Date());
    }

    /**
     * 服务器UTC时间转本地"yyyy-MM-dd HH:mm:ss"。Digits only are an epoch stamp: seconds, or
     * milliseconds when 13 digits long.
     */
    public static String UTCStringtODefaultString(String utcTime) throws ParseException {
        Date date;
        if (utcTime.matches("\\d+")) {
            long stamp = Long.parseLong(utcTime);
            // A 13-digit value such as 1500000000000 is used as milliseconds; a 10-digit value
            // such as 1500000000 is multiplied by 1000.
            date = new Date(utcTime.length() >= 13 ? stamp : stamp * 1000);
        } else {
            // ISO-style text of the form "yyyy-MM-ddTHH:mm:ss" has its T replaced by a space, so
            // the full pattern can parse it as UTC.
            date = utcFormat(FULL_PATTERN).parse(utcTime.replace('T', ' '));
        }
        // No zone is set here, so the result is in the device's local zone.
        return new SimpleDateFormat(FULL_PATTERN).format(date);
    }

    private static SimpleDateFormat utcFormat(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }
}
