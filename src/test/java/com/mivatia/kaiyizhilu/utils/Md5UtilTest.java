package com.mivatia.kaiyizhilu.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Passwords and request signatures are sent as this digest. */
public class Md5UtilTest {
    @Test
    public void givesTheLowerCaseHexDigest() {
        assertEquals("e10adc3949ba59abbe56e057f20f883e", Md5Util.md5("123456"));
    }
}
