/*
 * Writes Item rows through the Excel and text write dealers, reads them back through the matching
 * read dealers, and checks the limit and stream failures that end in AbortException. WriteHelper
 * drives an anonymous render that maps column indexes to amount, date, active, note and name;
 * ReadHelper feeds each row read to Rows. The expected rows show what each format returns: Excel
 * gives doubles, date serial numbers, booleans and empty strings for null, and text gives strings.
 */
package com.sf.module.frameworkimpl.util.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.sf.module.frameworkimpl.util.io.read.DefaultExcelReadDealer;
import com.sf.module.frameworkimpl.util.io.read.DefaultTxtReadDealer;
import com.sf.module.frameworkimpl.util.io.read.IReadDealer;
import com.sf.module.frameworkimpl.util.io.read.IReadRender;
import com.sf.module.frameworkimpl.util.io.read.ReadHelper;
import com.sf.module.frameworkimpl.util.io.write.BaseEntityWriteRender;
import com.sf.module.frameworkimpl.util.io.write.DefaultExcelWriteDealer;
import com.sf.module.frameworkimpl.util.io.write.DefaultTxtWriteDealer;
import com.sf.module.frameworkimpl.util.io.write.HeaderEntityWriteRender;
import com.sf.module.frameworkimpl.util.io.write.IWriteDealer;
import com.sf.module.frameworkimpl.util.io.write.TemplateExcelWriteDealer;
import com.sf.module.frameworkimpl.util.io.write.WriteHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.DateUtil;
import org.junit.Test;

public class ReadWriteDealerTest {

    /**
     * A fixed instant, so written and read-back dates can be compared exactly.
     */
    private static final Date DATE = new Date(1700000000000L);

    private static final List<Item> ITEMS = Arrays.asList(new Item("pen", 1.5, DATE, true), new Item("ink", 2.0, DATE, false));

    /** Keeps every row read, under the given limits. */
    private static class Rows implements IReadRender {
        /**
         * onRowRead must be called with indexes 0, 1, 2 in turn; the assertion fails the test on
         * any gap or repeat.
         */
        final List<List<Object>> rows = new ArrayList<List<Object>>();
        private final short columnCountLimit;
        private final int rowCountLimit;

        /**
         * Rows(0, 0) reads three rows of five columns without aborting, so 0 leaves a limit off.
         */
        Rows(int columnCountLimit, int rowCountLimit) {
            this.columnCountLimit = (short) columnCountLimit;
            this.rowCountLimit = rowCountLimit;
        }

        public void processBefore() {
        }

        public short getColumnCountLimit() {
            return columnCountLimit;
        }

        public int getRowCountLimit() {
            return rowCountLimit;
        }

        public void onRowRead(List<Object> rowData, int rowIndex) {
            assertEquals(rows.size(), rowIndex);
            rows.add(rowData);
        }

        public void processAfter() {
        }
    }

    /**
     * Both renders yield the same cells; with header a first row h0, h1 and so on is added. out
     * must be the stream the dealer writes to, or the returned bytes stay empty.
     */
    private static byte[] write(IWriteDealer dealer, ByteArrayOutputStream out, List<Item> items, final int columns, boolean header) throws AbortException {
        new WriteHelper(header ? new HeaderEntityWriteRender<Item>(items) {
            public short getColumnCount(int rowIndex) {
                return (short) columns;
            }

            public Object getCellValue(Item item, short columnIndex) {
                return value(item, columnIndex);
            }

            public Object getCellHeader(short columnIndex) {
                return "h" + columnIndex;
            }
        } : new BaseEntityWriteRender<Item>(items) {
            public short getColumnCount(int rowIndex) {
                return (short) columns;
            }

            public Object getCellValue(Item item, short columnIndex) {
                return value(item, columnIndex);
            }
        }).processWrite(dealer);
        return out.toByteArray();
    }

    /**
     * Indexes past 4 give "x", so counts above five still fill every cell; the note is always
     * null.
     */
    private static Object value(Item item, short columnIndex) {
        Object[] values = {item.getAmount(), item.getDate(), item.isActive(), item.getNote(), item.getName()};
        return columnIndex < values.length ? values[columnIndex] : "x";
    }

    private static byte[] excel(List<Item> items) throws AbortException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        return write(new DefaultExcelWriteDealer(out), out, items, 5, true);
    }

    private static Rows read(IReadDealer dealer, Rows render) throws AbortException {
        new ReadHelper(render).processRead(dealer);
        return render;
    }

    private static void assertAborts(AbortException.Type type, IReadDealer dealer, Rows render) {
        try {
            read(dealer, render);
            fail();
        } catch (AbortException e) {
            assertEquals(type, e.getType());
        }
    }

    @Test
    public void excelExportReadsBack() throws Exception {
        // Three rows: the header and two items.
        List<List<Object>> rows = read(new DefaultExcelReadDealer(new ByteArrayInputStream(excel(ITEMS))), new Rows(0, 0)).rows;

        assertEquals(3, rows.size());
        assertEquals(Arrays.<Object>asList("h0", "h1", "h2", "h3", "h4"), rows.get(0));
        assertEquals(Arrays.<Object>asList(1.5, DateUtil.getExcelDate(DATE), true, "", "pen"), rows.get(1));
        assertEquals(Arrays.<Object>asList(2.0, DateUtil.getExcelDate(DATE), false, "", "ink"), rows.get(2));

        // More date cells than an .xls workbook has cell styles.
        byte[] dates = excel(Collections.nCopies(4100, ITEMS.get(0)));
        assertEquals(4101, read(new DefaultExcelReadDealer(new ByteArrayInputStream(dates)), new Rows(0, 0)).rows.size());

        // Row 1 is never created, yet it is read as an empty list, so row indexes keep matching
        // the sheet.
        HSSFWorkbook workbook = new HSSFWorkbook();
        HSSFSheet sheet = workbook.createSheet();
        sheet.createRow(0).createCell(0).setCellValue("a");
        sheet.createRow(2).createCell(0).setCellValue("c");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        workbook.write(out);
        rows = read(new DefaultExcelReadDealer(new ByteArrayInputStream(out.toByteArray())), new Rows(0, 0)).rows;
        assertEquals(Arrays.<List<Object>>asList(Arrays.<Object>asList("a"), Arrays.<Object>asList(), Arrays.<Object>asList("c")), rows);
    }

    @Test
    public void txtExportReadsBack() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] text = write(new DefaultTxtWriteDealer(out, "|", "UTF-8"), out, ITEMS, 5, false);
        // Each value is written in its string form and followed by the separator, with a newline
        // only between rows; read back, the trailing separator adds no sixth cell.
        assertEquals("1.5|" + DATE + "|true||pen|\n2.0|" + DATE + "|false||ink|", new String(text, "UTF-8"));

        List<List<Object>> rows = read(new DefaultTxtReadDealer(new ByteArrayInputStream(text), "|", "UTF-8"), new Rows(0, 0)).rows;
        assertEquals(Arrays.<Object>asList("1.5", DATE.toString(), "true", "", "pen"), rows.get(0));
        assertEquals(Arrays.<Object>asList("2.0", DATE.toString(), "false", "", "ink"), rows.get(1));
    }

    @Test
    public void limitsAndOrderAbort() throws Exception {
        // Two rows allowed against three in each file, and four or one columns allowed against the
        // five or two written.
        assertAborts(AbortException.Type.TOO_MUCH_ROWS, new DefaultExcelReadDealer(new ByteArrayInputStream(excel(ITEMS))), new Rows(0, 2));
        assertAborts(AbortException.Type.TOO_MUCH_COLUMNS, new DefaultExcelReadDealer(new ByteArrayInputStream(excel(ITEMS))), new Rows(4, 0));
        byte[] text = "a;b\nc;d\ne;f".getBytes("UTF-8");
        assertAborts(AbortException.Type.TOO_MUCH_ROWS, new DefaultTxtReadDealer(new ByteArrayInputStream(text), ";", "UTF-8"), new Rows(0, 2));
        assertAborts(AbortException.Type.TOO_MUCH_COLUMNS, new DefaultTxtReadDealer(new ByteArrayInputStream(text), ";", "UTF-8"), new Rows(1, 0));
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // 257 columns is one past the 256 an .xls sheet holds, so the write aborts with the
            // column type.
            write(new DefaultExcelWriteDealer(out), out, ITEMS, 257, false);
            fail();
        } catch (AbortException e) {
            assertEquals(AbortException.Type.TOO_MUCH_COLUMNS, e.getType());
        }

        try {
            // Called directly, outside WriteHelper, createNewRow aborts without a type, unlike the
            // limit checks.
            new DefaultExcelWriteDealer(new ByteArrayOutputStream()).createNewRow();
            fail();
        } catch (AbortException e) {
            assertNull(e.getType());
        }
    }

    @Test
    public void failedStreamWriteAborts() throws Exception {
        // Every write throws, so each dealer, the template one included, must turn the IOException
        // into AbortException.
        OutputStream broken = new OutputStream() {
            public void write(int b) throws IOException {
                throw new IOException("disk full");
            }
        };
        IWriteDealer[] dealers = {new DefaultExcelWriteDealer(broken), new DefaultTxtWriteDealer(broken, "|", "UTF-8"),
                new TemplateExcelWriteDealer(getClass().getClassLoader().getResourceAsStream("template.xls"), 1, 0, broken)};
        for (IWriteDealer dealer : dealers) {
            try {
                write(dealer, new ByteArrayOutputStream(), ITEMS, 3, false);
                fail(dealer.getClass().getSimpleName());
            } catch (AbortException expected) {
            }
        }
    }
}
