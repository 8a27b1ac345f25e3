// Stand-in for XUtil's StringUtils, which no registry here serves.
package com.xuexiang.xutil.common;

public final class StringUtils {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
