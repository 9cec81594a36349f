/*
 * Builds a .docx with Apache POI holding a paragraph, a two-cell table whose first cell also holds
 * a nested table, and a closing paragraph, then checks the list ReadWord.read returns.
 */
package com.github.obmemex.commons.poi;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFTable;
import org.apache.poi.xwpf.usermodel.XWPFTableCell;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;

class ReadWordTest {

    @Test
    void readsParagraphsAndTableCellsInBodyOrder(@TempDir File dir) throws Exception {
        File file = new File(dir, "doc.docx");
        // Both resources close at the end of this block, so the file is complete on disk before
        // ReadWord opens it.
        try (XWPFDocument document = new XWPFDocument(); FileOutputStream out = new FileOutputStream(file)) {
            document.createParagraph().createRun().setText("开头");
            XWPFTable table = document.createTable(1, 2);
            XWPFTableCell cell = table.getRow(0).getCell(0);
            cell.setText("单元格");
            new XWPFTable(cell.getCTTc().addNewTbl(), cell, 1, 1).getRow(0).getCell(0).setText("嵌套");
            cell.addParagraph();
            table.getRow(0).getCell(1).setText("右");
            document.createParagraph().createRun().setText("结尾");
            document.write(out);
        }

        // Nested table text comes before its enclosing cell's own text, each entry ends with a
        // newline, and the empty paragraph added to the cell gives no entry.
        assertEquals(Arrays.asList("开头\n", "嵌套\n", "单元格\n", "右\n", "结尾\n"),
                new ReadWord(file.getPath()).read());
    }
}
