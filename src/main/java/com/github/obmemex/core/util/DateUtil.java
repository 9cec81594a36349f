package com.github.obmemex.core.util;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

/**
 * 日期工具
 */
public class DateUtil {

    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /**
     * 格式化为 yyyy-MM-dd HH:mm:ss
     */
    public static String dateFormat(LocalDateTime dateTime) {
        return DATE_TIME.format(dateTime);
    }
}
