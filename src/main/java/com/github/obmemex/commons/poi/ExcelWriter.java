/*
 * Builds a streaming xlsx workbook in which each sheet starts with a styled header row taken from
 * a list of columns. Each later row is one map whose values are looked up by the columns' keys, in
 * column order. The constructors fix the columns and create the first workbook and sheet. Rows are
 * then added with appendData, either to sheet 0 or to sheets made by createNewSheet, and out
 * writes the workbook to a file or stream and closes it. writeData instead starts a new workbook,
 * fills it from a list and writes it in one call. Cell values are set through per-class converters
 * from the shared factory, while a static table maps Java types to Cell setter methods for
 * getCellMethod.
 */
package com.github.obmemex.commons.poi;

import com.github.obmemex.commons.poi.convert.CellConvert;
import com.github.obmemex.core.exception.SysException;
import com.github.obmemex.core.util.ClassUtil;
import com.github.obmemex.core.util.StringUtil;
import com.github.obmemex.core.util.file.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.sql.Timestamp;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.RichTextString;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.streaming.SXSSFWorkbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ExcelWriter {

    /**
     * Columns in output order; column i of every data row is read from the map under
     * heads.get(i).getKey(), and its header cell shows getName().
     */
    private List<ExcelColumn> heads;

    /**
     * The current workbook; createSheet replaces it after closing the old one, and either out
     * method closes it.
     */
    private Workbook workbook;

    /**
     * Row window for each SXSSFWorkbook made by createSheet: only this many recent rows stay in
     * memory, older ones are flushed to temporary files and can no longer be changed.
     */
    private int size = SXSSFWorkbook.DEFAULT_WINDOW_SIZE;

    private static final Logger logger = LoggerFactory.getLogger(ExcelWriter.class);

    private CellConvertFactory cellConvertFactory = CellConvertFactory.getInstance();

    /**
     * @param headArray 标头数组（英字段名,中标题）
     */
    public ExcelWriter(List<String[]> headArray) {
        // Index 0 and index 1 of each array are passed to ExcelColumn in that order; an array with
        // fewer than two elements throws ArrayIndexOutOfBoundsException.
        this.heads = new ArrayList<>();
        for (String[] head : headArray) {
            ExcelColumn excelColumn = new ExcelColumn(head[0], head[1]);
            this.heads.add(excelColumn);
        }
        // This constructor leaves size at the SXSSF default window, which writeData reuses.
        createSheet(size);
    }

    /**
     * @param headArray 标头数组（英字段名,中标题）
     */
    public ExcelWriter(int size, List<String[]> headArray) {
        this.heads = new ArrayList<>();
        for (String[] head : headArray) {
            ExcelColumn excelColumn = new ExcelColumn(head[0], head[1]);
            this.heads.add(excelColumn);
        }
        // writeData builds its workbooks with the same window.
        this.size = size;
        createSheet(size);
    }

    /**
     * @param heads List<ExcelColumn> 标头数组（英字段名,中标题）
     */
    public ExcelWriter(List<ExcelColumn> heads, int batch) {
        // The caller's list is kept, not copied, so later changes to it change the columns of
        // sheets built and rows converted afterwards.
        this.heads = heads;
        this.size = batch;
        createSheet(batch);
    }

    public File writeData(List<Map<String, Object>> dataList, String filePath, String fileName) throws Exception {

        // A fresh workbook is built here, so rows added earlier through appendData are dropped
        // along with the previous workbook.
        Sheet sheet = createSheet(size);
        // Row 0 holds the header, so data starts at row 1.
        int rowNum = 1;
        appendData(rowNum, sheet, dataList);
        return out(filePath, fileName);
    }

    public void writeData(List<Map<String, Object>> dataList, OutputStream outputStream) throws Exception {
        Sheet sheet = createSheet(size);
        int rowNum = 1;
        appendData(rowNum, sheet, dataList);
        out(outputStream);
    }

    /**
     * 创建excel
     */
    private Sheet createSheet(int batch) {
        // 关闭被替换的workbook，删除其临时文件
        FileUtil.close(workbook);
        //内存中保留batch行
        workbook = new SXSSFWorkbook(batch);
        return buildDataSheet(workbook);
    }

    /**
     * 创建新sheet
     */
    public Sheet createNewSheet() {
        // Adds another sheet with the same header row to the current workbook; its index is one
        // above the last sheet, for use with the sheetIndex overloads of appendData.
        return buildDataSheet(workbook);
    }


    /**
     * 填充数据生成Excel sheet：sheet 数据list
     */
    public void appendData(int rowNum, Sheet sheet, List<Map<String, Object>> dataList) throws Exception {
        // Rows are numbered from rowNum upward, and a null map is skipped without using a row
        // number, so [a, null, b] from rowNum 1 fills rows 1 and 2. The counter is local, so the
        // caller's own count is not advanced. On a streaming sheet rowNum must lie past any rows
        // already flushed out of the window.
        Iterator<Map<String, Object>> it = dataList.iterator();
        //内容行 写入数据
        while (it.hasNext()) {
            Map<String, Object> data = it.next();
            if (data == null) {
                continue;
            }
            Row row = sheet.createRow(rowNum++);
            convertDataToRow(data, row);
        }
    }


    public void appendData(int rowNum, Sheet sheet, Map<String, Object> dataMap) throws Exception {
        Row row = sheet.createRow(rowNum++);
        convertDataToRow(dataMap, row);
    }

    public void appendData(Map<String, Object> dataMap) throws Exception {
        // Targets the first sheet, the one made by the constructor or by writeData.
        appendData(0, dataMap);
    }

    public void appendData(int sheetIndex, Map<String, Object> dataMap) throws Exception {
        Sheet sheet = workbook.getSheetAt(sheetIndex);
        // Appends after the sheet's last row: on a sheet holding only the header, getLastRowNum is
        // 0, so the row goes to row 1.
        appendData(sheet.getLastRowNum() + 1, sheet, dataMap);
    }

    public void appendData(List<Map<String, Object>> dataList) throws Exception {
        appendData(0, dataList);
    }

    public void appendData(int sheetIndex, List<Map<String, Object>> dataList) throws Exception {
        Sheet sheet = workbook.getSheetAt(sheetIndex);
        // Same placement as the single-map overload, with the list starting right after the last
        // row.
        appendData(sheet.getLastRowNum() + 1, sheet, dataList);
    }

    /**
     * 将封装好的workbook写入文件
     */
    public File out(String filePath, String fileName) {
        // filePath is the parent directory and fileName the child name; an existing file at that
        // place is overwritten.
        File exportFile = new File(filePath, fileName);
        // try-with-resources closes the file stream. A failed write throws SysException. The
        // workbook is closed afterwards, which deletes its temporary files.
        try (FileOutputStream fileOutputStream = new FileOutputStream(exportFile);) {
            workbook.write(fileOutputStream);
            //关流
        } catch (Exception e) {
            throw new SysException("写入文件失败 " + exportFile, e);
        } finally {
            FileUtil.close(workbook);
        }
        //返回创建文件的对象
        return exportFile;
    }

    /**
     * 将封装好的workbook写入输出流
     */
    public void out(OutputStream outputStream) {
        // The caller's stream and the workbook are closed in the finally block even when writing
        // fails, so nothing more can be written to either afterwards.
        try {

            //写入输出流
            workbook.write(outputStream);

        } catch (Exception e) {
            throw new SysException("写入输出流失败", e);
        } finally {
            //关流
            FileUtil.close(outputStream);
            FileUtil.close(workbook);
        }

    }

    public void setSheetName(int sheetIndex, String name) {
        // Renames the sheet at sheetIndex in the current workbook; POI rejects names that are
        // invalid or already used in it.
        workbook.setSheetName(sheetIndex, name);
    }

    /**
     * 生成业务sheet
     */
    private Sheet buildDataSheet(Workbook workbook) {

        // 在workbook中添加一个sheet，对应Excel文件中的sheet
        Sheet sheet = workbook.createSheet();

        // Column width is in 1/256 of a character, so 4000 is about 15.6 characters; the default
        // row height is in twips, so 400 is 20 points.
        for (int i = 0; i < heads.size(); i++) {
            //设置默认列宽度
            sheet.setColumnWidth(i, 4000);
        }
        //设置行高
        sheet.setDefaultRowHeight((short) 400);

        //设置标头样式
        CellStyle cellStyle = buildHeadCellStyle(sheet.getWorkbook());

        //在sheet表中添加表头第0行
        Row head = sheet.createRow(0);
        // A new style and font are created for each sheet built here, so each createNewSheet call
        // adds one more style to the workbook.
        for (int i = 0; i < heads.size(); i++) {
            //创建单元格
            Cell cell = head.createCell(i);
            cell.setCellValue(heads.get(i).getName());
            cell.setCellStyle(cellStyle);
        }


        return sheet;
    }

    private CellStyle buildHeadCellStyle(Workbook workbook) {
        //生成样式
        CellStyle style = workbook.createCellStyle();

        // 设置这些样式
        //水平居中
        style.setAlignment(HorizontalAlignment.CENTER);
        //垂直居中
        style.setVerticalAlignment(VerticalAlignment.CENTER);
        //底部边框
        style.setBorderBottom(BorderStyle.THIN);
        //底部边框颜色
        style.setBottomBorderColor(IndexedColors.BLACK.getIndex());
        //左边框
        style.setBorderLeft(BorderStyle.THIN);
        //左边框颜色
        style.setLeftBorderColor(IndexedColors.BLACK.getIndex());
        //右边框
        style.setBorderRight(BorderStyle.THIN);
        //右边框颜色
        style.setRightBorderColor(IndexedColors.BLACK.getIndex());
        //顶部边框
        style.setBorderTop(BorderStyle.THIN);
        //顶部边框颜色
        style.setTopBorderColor(IndexedColors.BLACK.getIndex());
        //背景颜色
        style.setFillForegroundColor(IndexedColors.GREY_25_PERCENT.getIndex());
        //设置填充模式
        style.setFillPattern(FillPatternType.SOLID_FOREGROUND);

        Font font = workbook.createFont();
        //粗体
        font.setBold(true);
        //宋体
        font.setFontName("宋体");
        //字体大小
        font.setFontHeightInPoints((short) 16);
        //添加字体到样式
        style.setFont(font);

        return style;
    }

    /**
     * Creates a cell for every column even when the map has no value for it, so missing or null
     * values leave blank cells, and map keys not in heads are ignored. The converter is chosen by
     * the value's runtime class. On failure the column key and value class are logged at info
     * level before the exception is rethrown unchanged.
     */
    private void convertDataToRow(Map<String, Object> data, Row row) throws Exception {
        for (int i = 0; i < heads.size(); i++) {
            String key = heads.get(i).getKey();
            Cell cell = row.createCell(i);
            Object value = data.get(key);
            if (value != null) {
                try {
                    CellConvert cellConvert = cellConvertFactory.create(value.getClass());
                    cellConvert.setValue(cell, value);
                } catch (Exception e) {
                    logger.info(key + " " + value.getClass());
                    throw e;
                }
            }
        }
    }

    /**
     * Java value class to the Cell.setCellValue overload it is written with, filled once in the
     * static block and read by getCellMethod.
     */
    private static final Map<Class, Method> cellMethod = new HashMap<>();
    /**
     * Parameter types of the setCellValue overloads that are looked up.
     */
    private static final Class[] cellTypes = {double.class, Date.class, String.class, boolean.class, Calendar.class, RichTextString.class};

    /**
     * Pairs of {Java value type, setCellValue parameter type}; for example Integer and long both
     * go to setCellValue(double), and Timestamp goes to setCellValue(Date).
     */
    private static final Class[][] javaCell = {
            {int.class, double.class},
            {Integer.class, double.class},
            {BigInteger.class, double.class},
            {long.class, double.class},
            {Long.class, double.class},
            {double.class, double.class},
            {Double.class, double.class},
            {Boolean.class, boolean.class},
            {boolean.class, boolean.class},
            {String.class, String.class},
            {Date.class, Date.class},
            {Timestamp.class, Date.class},
            {Calendar.class, Calendar.class},
            {RichTextString.class, RichTextString.class}
    };

    static {
        // First resolves each overload once by parameter type, then points every Java type at the
        // overload named by its pair, so types sharing a parameter type share one Method.
        Map<Class, Method> javaTocellMethod = new HashMap<>();
        for (Class clazz : cellTypes) {
            javaTocellMethod.put(clazz, ClassUtil.method(Cell.class, "setCellValue", new Class[]{clazz}));
        }
        for (Class[] classes : javaCell) {
            cellMethod.put(classes[0], javaTocellMethod.get(classes[1]));
        }
    }

    /**
     * Classes are matched exactly, not by subtype: a class absent from javaCell, such as
     * java.sql.Date, throws SysException.
     */
    public Method getCellMethod(Class clazz) {
        Method method = cellMethod.get(clazz);
        if (method == null) {
            throw new SysException("类型不支持 " + clazz.getName());
        } else {
            return method;
        }
    }

    /**
     * Demo: prints the setter mapped for BigInteger, then writes one row of mixed value types
     * under nine columns to sheet 0 and saves it.
     */
    public static void main(String[] args) throws Exception {
        Method method = cellMethod.get(BigInteger.class);
        System.out.println(method);


        ExcelWriter excelWriter = new ExcelWriter(StringUtil.createList(new String[][]{
                {"c1", "c1"},
                {"c2", "c2"},
                {"c3", "c3"},
                {"c4", "c4"},
                {"c5", "c5"},
                {"c6", "c6"},
                {"c7", "c7"},
                {"c8", "c8"},
                {"c9", "c9"}
        }));

        excelWriter.appendData(StringUtil.createMap("c1", BigInteger.valueOf(1),
                "c2", false,
                "c3", new Date(),
                "c4", 4.3D,
                "c5", 5,
                "c6", LocalDateTime.now(),
                "c7", "7",
                "c8", 1111111111111111111L,
                "c9", new Timestamp(System.currentTimeMillis())));

        excelWriter.out("/mnt", "test.xlsx");
    }

    /**
     * Returns the factory convertDataToRow uses to pick a converter for each value class.
     */
    public CellConvertFactory getCellConvertFactory() {
        return cellConvertFactory;
    }
}
