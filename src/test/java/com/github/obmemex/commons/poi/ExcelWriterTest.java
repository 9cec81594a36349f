package com.github.obmemex.commons.poi;

import com.github.obmemex.commons.poi.convert.CellConvert;
import com.github.obmemex.core.exception.SysException;
import com.github.obmemex.core.util.StringUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.sql.Timestamp;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.apache.poi.util.DefaultTempFileCreationStrategy;
import org.apache.poi.util.TempFile;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

class ExcelWriterTest {

    private static final String DATE_TIME = "\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}";

    @Test
    void writeDataWritesTitlesThenEachValueThroughItsConverter(@TempDir File dir) throws Exception {
        LocalDateTime time = LocalDateTime.of(2024, 5, 6, 7, 8, 9);
        Date date = Date.from(time.atZone(ZoneId.systemDefault()).toInstant());
        ExcelWriter writer = new ExcelWriter(StringUtil.createList(new String[][]{
                {"int", "整数"}, {"long", "长整数"}, {"date", "日期"}, {"ts", "时间戳"},
                {"ldt", "本地时间"}, {"bool", "布尔"}, {"float", "浮点"}, {"none", "空"}}));
        File file = writer.writeData(Arrays.asList(
                StringUtil.createMap("int", 7, "long", 1111111111111111111L, "date", date,
                        "ts", Timestamp.valueOf(time), "ldt", time, "bool", true, "float", 1.5f, "none", null),
                null,
                StringUtil.createMap("int", 8)), dir.getPath(), "data.xlsx");

        try (Workbook workbook = WorkbookFactory.create(file)) {
            Sheet sheet = workbook.getSheetAt(0);
            Cell title = sheet.getRow(0).getCell(0);
            assertEquals("整数", title.getStringCellValue());
            assertTrue(workbook.getFontAt(title.getCellStyle().getFontIndex()).getBold());
            Row row = sheet.getRow(1);
            assertEquals(7.0, row.getCell(0).getNumericCellValue());
            assertEquals("1111111111111111111", row.getCell(1).getStringCellValue());
            assertEquals("2024-05-06 07:08:09", row.getCell(2).getStringCellValue());
            assertEquals("2024-05-06 07:08:09", row.getCell(3).getStringCellValue());
            assertEquals("2024-05-06 07:08:09", row.getCell(4).getStringCellValue());
            assertTrue(row.getCell(5).getBooleanCellValue());
            assertEquals("1.5", row.getCell(6).getStringCellValue());
            assertEquals(CellType.BLANK, row.getCell(7).getCellType());
            Row last = sheet.getRow(2);
            assertEquals(8.0, last.getCell(0).getNumericCellValue());
            assertEquals(CellType.BLANK, last.getCell(1).getCellType());
            assertEquals(2, sheet.getLastRowNum());
        }
    }

    @Test
    void appendsRowsAndSheetsStepByStep() throws Exception {
        ExcelWriter writer = new ExcelWriter(StringUtil.createList(new String[][]{{"name", "名称"}}));
        writer.appendData(StringUtil.createMap("name", "a"));
        writer.appendData(Arrays.asList(StringUtil.createMap("name", "b"), StringUtil.createMap("name", "c")));
        writer.createNewSheet();
        writer.appendData(1, StringUtil.createMap("name", "d"));
        writer.setSheetName(1, "第二页");

        try (Workbook workbook = written(writer)) {
            assertEquals(Arrays.asList("名称", "a", "b", "c"), firstColumn(workbook.getSheetAt(0)));
            assertEquals("第二页", workbook.getSheetName(1));
            assertEquals(Arrays.asList("名称", "d"), firstColumn(workbook.getSheetAt(1)));
        }
    }

    @Test
    void addConvertChangesATypeAndGetCellMethodRejectsUnknownTypes() throws Exception {
        ExcelWriter writer = new ExcelWriter(StringUtil.createList(new String[][]{{"v", "值"}}));
        writer.getCellConvertFactory().addConvert(Short.class, new CellConvert<Short>() {
            @Override
            public void setValue(Cell cell, Short value) throws InvocationTargetException, IllegalAccessException {
                getMethod(double.class).invoke(cell, value * 2.0);
            }
        });
        writer.appendData(StringUtil.createMap("v", (short) 21));
        try (Workbook workbook = written(writer)) {
            assertEquals(42.0, workbook.getSheetAt(0).getRow(1).getCell(0).getNumericCellValue());
        }

        assertEquals(double.class, writer.getCellMethod(BigInteger.class).getParameterTypes()[0]);
        SysException e = assertThrows(SysException.class, () -> writer.getCellMethod(BigDecimal.class));
        assertEquals("类型不支持 java.math.BigDecimal", e.getMessage());
    }

    @Test
    void writesDeleteTemporaryFilesAndFailedWritesThrow(@TempDir File dir) throws Exception {
        File temp = new File(dir, "temp");
        temp.mkdir();
        TempFile.setTempFileCreationStrategy(new DefaultTempFileCreationStrategy(temp));
        try {
            List<String[]> heads = StringUtil.createList(new String[][]{{"name", "名称"}});
            new ExcelWriter(heads).writeData(Arrays.asList(StringUtil.createMap("name", "a")), dir.getPath(), "a.xlsx");
            assertEquals(0, temp.list().length);

            SysException missingDir = assertThrows(SysException.class,
                    () -> new ExcelWriter(heads).out(new File(dir, "missing").getPath(), "b.xlsx"));
            assertTrue(missingDir.getCause() instanceof IOException);
            assertThrows(SysException.class, () -> new ExcelWriter(heads).out(FAILING));
        } finally {
            TempFile.setTempFileCreationStrategy(new DefaultTempFileCreationStrategy());
        }
    }

    static final OutputStream FAILING = new OutputStream() {
        @Override
        public void write(int b) throws IOException {
            throw new IOException("disk full");
        }
    };

    @Test
    void mainPrintsBigIntegerOverloadAndWritesNineTypedColumns() throws Exception {
        File file = new File("/mnt", "test.xlsx");
        assumeTrue(file.getParentFile().canWrite(), "/mnt is not writable here");
        file.delete();
        PrintStream stdout = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            ExcelWriter.main(new String[0]);
        } finally {
            System.setOut(stdout);
        }

        assertTrue(new String(printed.toByteArray(), StandardCharsets.UTF_8).contains("setCellValue(double)"));
        try (Workbook workbook = WorkbookFactory.create(file)) {
            Row row = workbook.getSheetAt(0).getRow(1);
            assertEquals(9, row.getLastCellNum());
            assertEquals(1.0, row.getCell(0).getNumericCellValue());
            assertFalse(row.getCell(1).getBooleanCellValue());
            assertTrue(row.getCell(2).getStringCellValue().matches(DATE_TIME));
            assertEquals(4.3, row.getCell(3).getNumericCellValue());
            assertEquals(5.0, row.getCell(4).getNumericCellValue());
            assertTrue(row.getCell(5).getStringCellValue().matches(DATE_TIME));
            assertEquals("7", row.getCell(6).getStringCellValue());
            assertEquals("1111111111111111111", row.getCell(7).getStringCellValue());
            assertTrue(row.getCell(8).getStringCellValue().matches(DATE_TIME));
        }
    }

    private static Workbook written(ExcelWriter writer) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writer.out(out);
        return WorkbookFactory.create(new ByteArrayInputStream(out.toByteArray()));
    }

    private static List<String> firstColumn(Sheet sheet) {
        List<String> values = new ArrayList<>();
        for (Row row : sheet) {
            values.add(row.getCell(0).getStringCellValue());
        }
        return values;
    }
}
