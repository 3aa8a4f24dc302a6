/*
 * Static string helpers for checking and cleaning user input: a mainland mobile-number pattern,
 * splitting of comma lists, a display length that counts common CJK characters twice, and filters
 * that keep only allowed characters.
 */
package com.mivatia.kaiyizhilu.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public class StringUtil {

    /**
     * Eleven digits: 1, then 3 to 9, then nine more; e.g. 13812345678 matches and 12812345678 does
     * not.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * null或""为空
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * 11位大陆手机号
     */
    public static boolean isMobileNumber(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    /**
     * 逗号分隔的字符串转List，如"12,15"。空字符串返回null，空元素被去掉
     */
    public static List<String> StringToList(String str) {
        if (isEmpty(str)) {
            return null;
        }
        List<String> list = new ArrayList<String>();
        // Example: " 12, ,15," splits into " 12", " ", "15" (split drops trailing empties) and
        // gives [12, 15]; ",,," gives an empty list, not null.
        for (String item : str.split(",")) {
            String s = item.trim();
            if (s.length() > 0) {
                list.add(s);
            }
        }
        return list;
    }

    /**
     * 中文算2个长度，其他字符算1个
     */
    public static int getChineseLength(String str) {
        if (str == null) {
            return 0;
        }
        int length = 0;
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            // Only U+4E00 to U+9FA5 counts as 2, so "ab中" gives 4.
            length += (c >= '\u4e00' && c <= '\u9fa5') ? 2 : 1;
        }
        return length;
    }

    /**
     * 只保留字母、数字和中文(去掉符号和表情)
     */
    public static String stringFilter(String str) {
        // Unlike isEmpty, these three filters call replaceAll directly, so a null argument throws
        // NullPointerException.
        return str.replaceAll("[^a-zA-Z0-9\u4E00-\u9FA5]", "");
    }

    /**
     * 只保留数字
     */
    public static String stringnumFil(String str) {
        return str.replaceAll("[^0-9]", "");
    }

    /**
     * 只保留数字和X(身份证号)
     */
    public static String stringnumIDCFil(String str) {
        return str.replaceAll("[^0-9xX]", "");
    }
}
