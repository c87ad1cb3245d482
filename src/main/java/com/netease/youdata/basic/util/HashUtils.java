package com.netease.youdata.basic.util;

import org.apache.commons.codec.digest.DigestUtils;

public class HashUtils {
    /**
     * Lowercase hex MD5 of the text's UTF-8 bytes.
     */
    public static String md5(String text) {
        return DigestUtils.md5Hex(text);
    }
}
