/*
 * Extracts the text of a docx file as a list of strings, one per paragraph that has runs, each
 * ending in a newline, in document order. read opens the file, walks the body elements and closes
 * the document. Paragraphs are read directly, and tables are walked row by row and cell by cell,
 * with any nested tables in a cell read before that cell's own paragraphs. Body elements that are
 * neither paragraphs nor tables are skipped.
 */
package com.github.obmemex.commons.poi;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.xwpf.usermodel.IBodyElement;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.apache.poi.xwpf.usermodel.XWPFRun;
import org.apache.poi.xwpf.usermodel.XWPFTable;
import org.apache.poi.xwpf.usermodel.XWPFTableCell;
import org.apache.poi.xwpf.usermodel.XWPFTableRow;

/**
 * 读取word文本
 */
public class ReadWord {

    private String path;

    public ReadWord(String path){
        this.path = path;
    }

    public List<String> read() throws Exception {
        XWPFDocument document;
        // The stream is closed also when the file is not a valid docx.
        try (FileInputStream in = new FileInputStream(path)) {
            document = new XWPFDocument(in);
        }
        List<String> textList = new ArrayList<>();
        try {
            List<IBodyElement> elements = document.getBodyElements();
            readElement(textList,elements);
        } finally {
            // The document is closed even if walking its elements throws.
            document.close();
        }
        return textList;
    }

    private void readElement(List<String> textList,List<IBodyElement> elements){
        for (IBodyElement element : elements) {

            if(element instanceof XWPFParagraph){
                getParagraphText(textList,(XWPFParagraph)element);

            } else if (element instanceof XWPFTable ) {

                getTableText(textList,(XWPFTable)element);
            }
        }
    }

    private void getParagraphText(List<String> textList,XWPFParagraph paragraph){
        List<XWPFRun> runs = paragraph.getRuns();
        // A paragraph with no runs, such as an empty line, adds nothing, while one whose runs are
        // all empty text still adds a lone newline.
        if(runs.size()==0){
            return;
        }
        StringBuffer runText = new StringBuffer();
        for (XWPFRun run : runs) {
            runText.append(run.text());
        }
        runText.append("\n");
        textList.add(runText.toString());
    }

    private void getTableText(List<String> textList,XWPFTable table){
        List<XWPFTableRow> rows = table.getRows();
        for (XWPFTableRow row : rows) {
            List<XWPFTableCell> cells = row.getTableCells();
            for (XWPFTableCell cell : cells) {
                //单元格可能还是表格，递归调用（完整表示一个table可能有行，一行可能有列，一列可能是表格，一表格可能有行，一行可能有列）
                List<XWPFTable> tables = cell.getTables();
                // Recursion follows nested tables to any depth, and their text lands in the list
                // before the enclosing cell's own paragraphs.
                if (tables!=null) {
                    for (XWPFTable c : tables) {
                        getTableText(textList,c);
                    }
                }
                //单元格不是表格，可读取单元格的文本 一个cell可能有多个段落
                List<XWPFParagraph> paragraphs = cell.getParagraphs();
                for (XWPFParagraph paragraph : paragraphs) {
                    getParagraphText(textList,paragraph);
                }
            }
        }

    }

}
