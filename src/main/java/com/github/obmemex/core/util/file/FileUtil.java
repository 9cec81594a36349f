package com.github.obmemex.core.util.file;

import java.io.Closeable;
import java.io.IOException;
import java.util.Locale;

/**
 * 文件工具
 */
public class FileUtil {

    private static final String[] UNITS = {"KB", "MB", "GB"};

    /**
     * 安静地关闭流，允许为 null
     */
    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * 转为可读的大小：512 B、1.5 KB、2.0 MB、GB
     */
    public static String convertFileSize(long size) {
        if (size < 1024) {
            return size + " B";
        }
        double value = size / 1024.0;
        int unit = 0;
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.ROOT, "%.1f %s", value, UNITS[unit]);
    }
}
