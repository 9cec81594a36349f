/*
 * Callback that receives each read row as strings, with sheet name, sheet index and row number.
 */
package com.github.obmemex.commons.poi;

/**
 *读取回调
 */
public interface ExcelReadCallBack {

    void read(String sheetName, int sheetIndex, int rowNum, String[] row) throws InstantiationException, IllegalAccessException, Exception;
}
