package com.github.obmemex.commons.poi;

import com.github.obmemex.core.exception.SysException;

import java.io.File;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.apache.poi.util.DefaultTempFileCreationStrategy;
import org.apache.poi.util.TempFile;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ExcelBeanWriterTest {

    public static class Item {
        private final String name;
        private final int count;
        private final boolean active;
        private final BigInteger big;
        private final BigDecimal price;

        Item(String name, int count, boolean active, BigInteger big, BigDecimal price) {
            this.name = name;
            this.count = count;
            this.active = active;
            this.big = big;
            this.price = price;
        }

        public String getName() {
            return name;
        }

        public int getCount() {
            return count;
        }

        public boolean isActive() {
            return active;
        }

        public BigInteger getBig() {
            return big;
        }

        public BigDecimal getPrice() {
            return price;
        }
    }

    @Test
    void writesBeansThroughTheirGettersIntoSheets(@TempDir File dir) throws Exception {
        ExcelBeanWriter<Item> writer = new ExcelBeanWriter<>(Arrays.asList(new ExcelColumn("name", "名称"),
                new ExcelColumn("count", "数量"), new ExcelColumn("active", "启用"), new ExcelColumn("big", "大数")),
                100, Item.class);
        writer.appendData(new Item("a", 3, true, BigInteger.TEN, null));
        writer.createNewSheet();
        writer.appendData(1, Arrays.asList(null, new Item(null, 4, false, null, null)));
        writer.setSheetName(1, "第二页");
        File file = writer.out(dir.getPath(), "beans.xlsx");

        try (Workbook workbook = WorkbookFactory.create(file)) {
            assertEquals("大数", workbook.getSheetAt(0).getRow(0).getCell(3).getStringCellValue());
            Row row = workbook.getSheetAt(0).getRow(1);
            assertEquals("a", row.getCell(0).getStringCellValue());
            assertEquals(3.0, row.getCell(1).getNumericCellValue());
            assertTrue(row.getCell(2).getBooleanCellValue());
            assertEquals(10.0, row.getCell(3).getNumericCellValue());
            assertEquals("第二页", workbook.getSheetName(1));
            Row second = workbook.getSheet("第二页").getRow(1);
            assertEquals(CellType.BLANK, second.getCell(0).getCellType());
            assertEquals(4.0, second.getCell(1).getNumericCellValue());
        }
    }

    @Test
    void unsupportedValueTypesAndMissingGettersRaiseSysException() {
        ExcelBeanWriter<Item> writer = new ExcelBeanWriter<>(
                Collections.singletonList(new ExcelColumn("price", "价格")), 100, Item.class);
        SysException unsupported = assertThrows(SysException.class,
                () -> writer.appendData(new Item("a", 1, true, null, BigDecimal.ONE)));
        assertEquals("类型不支持 java.math.BigDecimal", unsupported.getMessage());

        SysException missing = assertThrows(SysException.class, () -> new ExcelBeanWriter<>(
                Collections.singletonList(new ExcelColumn("weight", "重量")), 100, Item.class));
        assertTrue(missing.getMessage().contains("weight"));
    }

    @Test
    void writesDeleteTemporaryFilesAndFailedWritesThrow(@TempDir File dir) throws Exception {
        File temp = new File(dir, "temp");
        temp.mkdir();
        TempFile.setTempFileCreationStrategy(new DefaultTempFileCreationStrategy(temp));
        try {
            List<ExcelColumn> heads = Collections.singletonList(new ExcelColumn("name", "名称"));
            new ExcelBeanWriter<>(heads, 100, Item.class).writeData(
                    Collections.singletonList(new Item("a", 1, true, null, null)), dir.getPath(), "a.xlsx");
            assertEquals(0, temp.list().length);

            assertThrows(SysException.class, () -> new ExcelBeanWriter<>(heads, 100, Item.class)
                    .out(new File(dir, "missing").getPath(), "b.xlsx"));
            assertThrows(SysException.class,
                    () -> new ExcelBeanWriter<>(heads, 100, Item.class).out(ExcelWriterTest.FAILING));
        } finally {
            TempFile.setTempFileCreationStrategy(new DefaultTempFileCreationStrategy());
        }
    }
}
