/*
 * Tests that TemplateExcelWriteHelper fills an .xls template with items, reading the result back
 * through POI HSSF to check cell values, cell styles, sheet counts and download metadata. All
 * exports share RESOLVER, which maps the items' columns by property name or by a computed value. A
 * missing template and an unknown property are expected to fail.
 */
package com.sf.module.frameworkimpl.util.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.sf.module.frameworkimpl.domain.DownloadResult;
import com.sf.module.frameworkimpl.util.io.write.IColumnHeaderResolver;
import com.sf.module.frameworkimpl.util.io.write.IValueResolver;
import com.sf.module.frameworkimpl.util.io.write.ReflectColumnValueResolver;
import com.sf.module.frameworkimpl.util.io.write.TemplateExcelWriteHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Test;

public class TemplateExcelWriteHelperTest {

    /** template.xls: the title "Title" in row 0, and row 1 styled in columns 0 to 2. */
    private static final String TEMPLATE = "template.xls";

    /**
     * Each array entry is one column in order: column 0 reads the name property, column 1 the
     * amount property, and column 2 takes its value from the IValueResolver.
     */
    private static final ReflectColumnValueResolver<Item> RESOLVER = new ReflectColumnValueResolver<Item>(Item.class,
            new Object[] {"name", "amount", new IValueResolver<Item>() {
                public Object getValue(Item item) {
                    // "item0" becomes "ITEM0", which assertStyledRow expects in column 2.
                    return item.getName().toUpperCase();
                }
            }});

    /**
     * Item i gets the name "item" + i and the amount i, so values can be checked by index.
     */
    private static List<Item> items(int count) {
        List<Item> items = new ArrayList<Item>();
        for (int i = 0; i < count; i++) {
            items.add(new Item("item" + i, (double) i, new Date(), true));
        }
        return items;
    }

    /**
     * Every data cell must carry the "0.00" data format, even the string cells, which shows that
     * the style was taken from the template row and not from the value.
     */
    private static void assertStyledRow(HSSFSheet sheet, int rowIndex, String name) {
        assertEquals(name, sheet.getRow(rowIndex).getCell(0).getStringCellValue());
        assertEquals(name.toUpperCase(), sheet.getRow(rowIndex).getCell(2).getStringCellValue());
        for (int column = 0; column < 3; column++) {
            assertEquals("0.00", sheet.getRow(rowIndex).getCell(column).getCellStyle().getDataFormatString());
        }
    }

    @Test
    public void exportFillsTemplateFromStartRowWithStyleRowStyles() throws Exception {
        DownloadResult result = new TemplateExcelWriteHelper<Item>(TEMPLATE, 1, 1, 3, RESOLVER).processWrite(items(3), "月报 2026.xls");

        assertEquals("application/vnd.ms-excel", result.getDownloadMimeType());
        // The ASCII part, the space included, stays as is, while the two Chinese characters become
        // their UTF-8 percent escapes.
        assertEquals("%E6%9C%88%E6%8A%A5 2026.xls", result.getDownloadFileName());
        HSSFSheet sheet = new HSSFWorkbook(result.getStream()).getSheetAt(0);
        assertEquals("Title", sheet.getRow(0).getCell(0).getStringCellValue());
        // getLastRowNum is zero-based, so 3 means the title row plus exactly three data rows (1 to
        // 3), with nothing written past the last item.
        assertEquals(3, sheet.getLastRowNum());
        assertStyledRow(sheet, 1, "item0");
        assertStyledRow(sheet, 3, "item2");
        // The amount stays numeric: item2 has an amount of 2.0.
        assertEquals(2.0, sheet.getRow(3).getCell(1).getNumericCellValue(), 0);

        // With the header resolver, the header goes into row 1 and the data starts one row lower.
        // For items(2), item0 lands in row 2 and item1 in row 3.
        TemplateExcelWriteHelper<Item> withHeader = new TemplateExcelWriteHelper<Item>(TEMPLATE, 0, 1, 0, 1, 3, RESOLVER,
                new IColumnHeaderResolver() {
                    public Object getColumnHeader(short columnIndex) {
                        return "col" + columnIndex;
                    }
                });
        sheet = new HSSFWorkbook(withHeader.processWrite(items(2), "r.xls").getStream()).getSheetAt(0);
        assertEquals("col2", sheet.getRow(1).getCell(2).getStringCellValue());
        assertStyledRow(sheet, 3, "item1");
    }

    @Test
    public void multipleSheetExportSpreadsRowsOverTemplateCopies() throws Exception {
        // With 2 rows a sheet, five items spread 2 + 2 + 1 over three copies of the template. Each
        // copy starts its data at row 1 under its own title.
        DownloadResult result = new TemplateExcelWriteHelper<Item>(TEMPLATE, 1, 1, 3, RESOLVER).processWriteMultipleSheet(items(5), "r.xls", 2);

        HSSFWorkbook workbook = new HSSFWorkbook(result.getStream());
        assertEquals(3, workbook.getNumberOfSheets());
        assertStyledRow(workbook.getSheetAt(1), 1, "item2");
        assertStyledRow(workbook.getSheetAt(1), 2, "item3");
        assertEquals("Title", workbook.getSheetAt(2).getRow(0).getCell(0).getStringCellValue());
        assertStyledRow(workbook.getSheetAt(2), 1, "item4");
        assertEquals(1, workbook.getSheetAt(2).getLastRowNum());
    }

    @Test
    public void missingTemplateAndUnknownPropertyFail() throws Exception {
        try {
            // A template name that can't be loaded must end in AbortException, not in an empty
            // download.
            new TemplateExcelWriteHelper<Item>("missing.xls", 1, 1, 3, RESOLVER).processWrite(items(1), "r.xls");
            fail();
        } catch (AbortException expected) {
        }
        try {
            // "colour" is not a property of Item, so resolving column 0 must throw
            // IllegalArgumentException.
            new ReflectColumnValueResolver<Item>(Item.class, new Object[] {"colour"}).getColumnValue(items(1).get(0), (short) 0);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
