package com.github.obmemex.commons.poi;

/**
 * Excel 列：字段名与标题
 */
public class ExcelColumn {

    private String key;

    private String name;

    /**
     * @param key  字段名
     * @param name 标题
     */
    public ExcelColumn(String key, String name) {
        this.key = key;
        this.name = name;
    }

    /**
     * 字段名
     */
    public String getKey() {
        return key;
    }

    /**
     * 标题
     */
    public String getName() {
        return name;
    }
}
