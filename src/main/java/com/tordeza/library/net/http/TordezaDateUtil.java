package com.tordeza.library.net.http;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Date formats for server times; a DateFormat is not thread safe, so use it on the main thread
 * only.
 */
public class TordezaDateUtil {
    /**
     * e.g. "03月08日"
     */
    public static final DateFormat simpleDateFormatChineseMMDD = new SimpleDateFormat("MM月dd日", Locale.CHINA);
}
