// Stand-in for XUtil's DateUtils, which no registry here serves.
package com.xuexiang.xutil.data;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateUtils {

    public static String getNowString(SimpleDateFormat format) {
        return format.format(new Date());
    }
}
