/*
 * Writes beans of type T as rows of a streaming SXSSF workbook. The constructor turns each
 * ExcelColumn in heads into a header cell in row 0 and a getter resolved once, so column i always
 * pairs with getter i. writeData starts a fresh workbook, writes rows from row 1 and writes it
 * out. The appendData overloads add rows after the last row of an existing sheet. Each value goes
 * to a Cell.setCellValue overload picked from a static table keyed by its runtime class. Both out
 * methods close the workbook, and only the constructor and writeData create a new one.
 */
package com.github.obmemex.commons.poi;

import com.github.obmemex.core.bean.MethodBean;
import com.github.obmemex.core.exception.SysException;
import com.github.obmemex.core.util.ClassUtil;
import com.github.obmemex.core.util.file.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.sql.Timestamp;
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

public class ExcelBeanWriter<T> {
    private List<ExcelColumn> heads;                            //实体类属性的顺序
    private Workbook workbook;
    private int size = SXSSFWorkbook.DEFAULT_WINDOW_SIZE;
    /**
     * Getters in heads order; index i fills column i in convertDataToRow.
     */
    private List<MethodBean> methodBeans;
    private static final Logger logger = LoggerFactory.getLogger(ExcelBeanWriter.class);


    /**
     * createSheet already builds a workbook with one header sheet, so the appendData overloads
     * work straight after construction.
     */
    public ExcelBeanWriter(List<ExcelColumn> heads,int size,Class<T> clazz){
        this.heads = heads;
        this.size = size;
        createSheet(size);
        this.methodBeans = methodBeans(clazz,heads);
    }
    /**
     * One getter lookup per column, by the column key on clazz, in the same order as heads.
     */
    public List<MethodBean> methodBeans(Class clazz,List<ExcelColumn> heads){
        List<MethodBean> methodBeans=new ArrayList<>();
        for(ExcelColumn field: heads){
            methodBeans.add(MethodBean.instanceGetMethod(field.getKey(),clazz));
        }
        return methodBeans;
    }

    /**
     * 创建数据
     *
     * @param filePath
     * @param fileName
     * @throws Exception
     */
    public File writeData(List<T> dataList, String filePath, String fileName) throws Exception {
        // Any rows appended earlier are dropped, because createSheet closes the old workbook and
        // starts a new one.
        Sheet sheet = createSheet(size);
        // Row 0 holds the header, so data starts at row 1.
        int rowNum = 1;
        appendData(rowNum, sheet, dataList);
        return out(filePath, fileName);
    }

    public void writeData(List<T> dataList, OutputStream outputStream) throws Exception {
        Sheet sheet = createSheet(size);
        int rowNum = 1;
        appendData(rowNum, sheet, dataList);
        out(outputStream);
    }

    private Sheet createSheet(int batch) {
        // SXSSF keeps only the last batch rows in memory and flushes older ones to a temporary
        // file; flushed rows can no longer be read or created again. The replaced workbook is
        // closed, which deletes its temporary files.
        FileUtil.close(workbook);
        workbook = new SXSSFWorkbook(batch);
        return buildDataSheet(workbook);
    }

    /**
     * Adds another header sheet to the current workbook; its index is one past the last sheet, and
     * the appendData overloads that take an index can target it.
     */
    public Sheet createNewSheet() {
        return buildDataSheet(workbook);
    }

    /**
     * 将真正的数据刷到sxssfSheet中
     *
     * @param rowNum
     * @param sheet
     * @param dataList
     * @throws Exception
     */
    public void appendData(int rowNum, Sheet sheet, List<T> dataList) throws Exception {
        // Null elements are skipped without using a row number: [a, null, b] from rowNum 1 fills
        // rows 1 and 2.
        Iterator<T> it = dataList.iterator();
        while (it.hasNext()) {

            T data = it.next();
            if (data == null)
                continue;
            Row row = sheet.createRow(rowNum++);
            convertDataToRow(data, row);
        }
    }

    /**
     * Writes one bean into the row at rowNum; the increment changes only the local copy.
     */
    public void appendData(int rowNum, Sheet sheet, T data) throws Exception {

            Row row = sheet.createRow(rowNum++);
            convertDataToRow(data, row);

    }

    /**
     * 将数据追加到第一个sheet中
     *
     * @param data 一行数据
     * @throws Exception
     */
    public void appendData(T data) throws Exception {

        // Sheet index 0 is the sheet created by the constructor or by the latest writeData.
        appendData(0,data);
    }

    /**
     * 将数据追加到指定sheet的末尾
     *
     * @param sheetIndex 指定的sheet
     * @param data       一行数据
     * @throws Exception
     */
    public void appendData(int sheetIndex, T data) throws Exception {

        Sheet sheet = workbook.getSheetAt(sheetIndex);
        // On a sheet with only the header, getLastRowNum is 0 and the bean goes to row 1; after
        // three data rows it goes to row 4.
        appendData(sheet.getLastRowNum()+1,sheet,data);

    }

    /**
     * 将数据追加到第一个sheet中
     *
     * @param dataList 多行数据
     * @throws Exception
     */
    public void appendData(List<T> dataList) throws Exception {

        appendData(0,dataList);
    }

    /**
     * 将数据追加到指定sheet的末尾
     *
     * @param sheetIndex 指定的sheet
     * @param dataList   多行数据
     * @throws Exception
     */
    public void appendData(int sheetIndex, List<T> dataList) throws Exception {

        Sheet sheet = workbook.getSheetAt(sheetIndex);
        appendData(sheet.getLastRowNum()+1,sheet,dataList);

    }
    public File out(String filePath, String fileName) {
        // A failed write throws SysException; the workbook is closed afterwards either way.
        File exportFile = new File(filePath, fileName);
        try (FileOutputStream fileOutputStream = new FileOutputStream(exportFile)) {
            workbook.write(fileOutputStream);
        } catch (Exception e) {
            throw new SysException("写入文件失败 " + exportFile, e);
        } finally {
            FileUtil.close(workbook);
        }
        return exportFile;
    }

    public void out(OutputStream outputStream) {
        try {
            workbook.write(outputStream);
        } catch (Exception e) {
            throw new SysException("写入输出流失败", e);
        } finally {
            // The caller's stream and the workbook are closed here, also when the write fails.
            FileUtil.close(outputStream);
            FileUtil.close(workbook);
        }
    }

    /**
     * i is the zero-based sheet index, as used by appendData.
     */
    public void setSheetName(int i, String name) {
        workbook.setSheetName(i, name);
    }

    /**
     * 定义excel表头部标题
     *
     * @param workbook
     * @return
     */
    private Sheet buildDataSheet(Workbook workbook) {
        // Width 4000 is in 1/256 character units, about 15 characters, and the default row height
        // of 400 is in twentieths of a point, so 20 pt.
        Sheet sheet = workbook.createSheet();
        for (int i = 0; i < heads.size(); i++) {
            sheet.setColumnWidth(i, 4000);
        }
        sheet.setDefaultRowHeight((short) 400);
        // A new header style and font are added to the workbook for every sheet built.
        CellStyle cellStyle = buildHeadCellStyle(sheet.getWorkbook());
        Row head = sheet.createRow(0);
        for (int i = 0; i < heads.size(); i++) {
            Cell cell = head.createCell(i);
            cell.setCellValue(heads.get(i).getName());
            cell.setCellStyle(cellStyle);
        }

        return sheet;
    }

    /**
     * 设置标题单元格样式
     *
     * @param workbook
     * @return
     */
    private CellStyle buildHeadCellStyle(Workbook workbook) {

        CellStyle style = workbook.createCellStyle();
        // 设置水平居中
        style.setAlignment(HorizontalAlignment.CENTER);
        // 垂直居中
        style.setVerticalAlignment(VerticalAlignment.CENTER);
        //添加上下左右的细边框
        style.setBorderBottom(BorderStyle.THIN);
        style.setBottomBorderColor(IndexedColors.BLACK.getIndex());
        style.setBorderLeft(BorderStyle.THIN);
        style.setLeftBorderColor(IndexedColors.BLACK.getIndex());
        style.setBorderRight(BorderStyle.THIN);
        style.setRightBorderColor(IndexedColors.BLACK.getIndex());
        style.setBorderTop(BorderStyle.THIN);
        style.setTopBorderColor(IndexedColors.BLACK.getIndex());
        //前景色(单元格背景色)
        style.setFillForegroundColor(IndexedColors.GREY_25_PERCENT.getIndex());
        //设置填充的模式
        style.setFillPattern(FillPatternType.SOLID_FOREGROUND);

        Font font = workbook.createFont();
        //设置为粗体
        font.setBold(true);
        //设置为"宋体"
        font.setFontName("宋体");
        font.setFontHeightInPoints((short) 16);
        style.setFont(font);

        return style;
    }

    /**
     * Fills cell i from getter i; the cell is created even for a null value and is then left
     * empty.
     */
    private void convertDataToRow(T data, Row row) throws Exception {
        for (int i = 0; i < methodBeans.size(); i++) {
            MethodBean methodBean = methodBeans.get(i);
            String key  =  methodBean.getName();
            Cell cell = row.createCell(i);
            Object value = methodBean.invokeGet(data);
            if(value!=null){//空值不写入单元格
                // The overload is chosen by the exact runtime class of the value, so any class
                // that is not a key in javaCell raises SysException.
                Method method = getCellMethod(value.getClass());
                // BigInteger 无法经反射自动转为 double
                Object arg = value instanceof BigInteger ? ((BigInteger) value).doubleValue() : value;
                try {
                    // Method.invoke unboxes and widens as needed, so Integer, Long or Double
                    // values reach the double overload and a Timestamp reaches the Date overload.
                    method.invoke(cell, arg);
                } catch (Exception e) {
                    // Logs the column key and value class, to show which column and type failed,
                    // before rethrowing.
                    logger.info(key + " " + value.getClass());
                    throw e;
                }
            }
        }
    }
    /**
     * Maps a Java value class to the setCellValue overload that writes it; filled once in the
     * static block.
     */
    private static final Map<Class, Method> cellMethod = new HashMap<>();
    /**
     * Parameter types of the setCellValue overloads that javaCell maps to.
     */
    private static final Class[] cellTypes = new Class[]{double.class, Date.class, String.class, boolean.class, Calendar.class, RichTextString.class};
    /**
     * Each pair is {value class, overload parameter type}; for example, {Long.class, double.class}
     * sends Long values to setCellValue(double).
     */
    private static final Class[][] javaCell = new Class[][]{{int.class, double.class},
            {Integer.class, double.class}, {BigInteger.class, double.class},
            {long.class, double.class}, {Long.class, double.class},
            {double.class, double.class}, {Double.class, double.class},
            {Boolean.class, boolean.class}, {boolean.class, boolean.class},
            {String.class, String.class}, {Date.class, Date.class},
            {Timestamp.class, Date.class}
            , {Calendar.class, Calendar.class}, {RichTextString.class, RichTextString.class}};

    static {
        // Each overload is looked up once first, then every value class is mapped to the overload
        // of its paired parameter type.
        Map<Class, Method> javaTocellMethod = new HashMap<>();
        for (Class clazz : cellTypes) {
            javaTocellMethod.put(clazz, ClassUtil.method(Cell.class, "setCellValue", new Class[]{clazz}));
        }
        for (Class[] classes : javaCell) {
            cellMethod.put(classes[0], javaTocellMethod.get(classes[1]));
        }
    }
    public Method getCellMethod(Class clazz){
        Method method = cellMethod.get(clazz);
        if(method == null){
            // Classes not in the table fail here rather than being written as text.
            throw new SysException("类型不支持 " + clazz.getName());
        }
        return method;
    }
}
