// Stand-in for blankj utilcode 1.x StringUtils (com.blankj.utilcode.utils): the one check the code uses.
package com.blankj.utilcode.utils;

public class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
