/*
 * Builds an Excel download from a template on the classpath. processWrite loads the template and
 * picks a single-sheet or multiple-sheet dealer set to the configured sheet, start row, start
 * column and style row. It wraps the entity list in a render whose cells come from the
 * column-value resolver. When a header resolver is present, a header-aware render also asks it for
 * column headers. WriteHelper drives the render into the dealer, which writes to an in-memory
 * buffer; those bytes become the stream of the returned DownloadResult.
 */
package com.sf.module.frameworkimpl.util.io.write;

import com.sf.framework.base.domain.IEntity;
import com.sf.module.frameworkimpl.domain.DownloadResult;
import com.sf.module.frameworkimpl.util.io.AbortException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * 使用模板进行excel导出的stream处理,模板文件必须放在classpath下<br>
 * 
 */
public class TemplateExcelWriteHelper<T extends IEntity> {

    private String template;

    /**
     * Kept as a short to match the short column indexes used by the render callbacks; the
     * constructor narrows the int argument to this type.
     */
    private final short columnCount;

    private final int startRow;

    private final int startColumn;

    /**
     * 样式行
     */
    private final int cellStyleRow;

    /**
     * 列值处理
     */
    private IColumnValueResolver<T> resolver;

    /**
     * Null selects the plain render without headers; it is read on each processWrite call, so
     * setHeaderResolver affects only later exports.
     */
    private IColumnHeaderResolver headerResolver = null;

    /**
     * The shorter constructors set this to 0, the first sheet of the template.
     */
    private final int sheetIndex;

    /**
     * 构造方法
     * 
     * @param template 导出的模板,使用相对于classpath路径的物理url
     * @param sheetIndex 模板中写数据的sheet
     * @param startRow 模板中从哪一行开始写数据
     * @param startColumn 模板中从哪一列开始写数据
     * @param cellStyleRow 模板中样式行
     * @param columnCount 导出的列数
     * @param resolver 列值处理
     * @param headerResolver 列头处理
     */
    public TemplateExcelWriteHelper(String template, int sheetIndex, int startRow, int startColumn, int cellStyleRow, int columnCount, IColumnValueResolver<T> resolver,
            IColumnHeaderResolver headerResolver) {
        this.template = template;
        this.sheetIndex = sheetIndex;
        this.startRow = startRow;
        this.startColumn = startColumn;
        this.cellStyleRow = cellStyleRow;
        this.columnCount = (short) columnCount;
        this.resolver = resolver;
        this.headerResolver = headerResolver;
    }

    /**
     * 构造方法
     * 
     * @param template 导出的模板,使用相对于classpath路径的物理url
     * @param startRow 模板中从哪一行开始写数据
     * @param startColumn 模板中从哪一列开始写数据
     * @param cellStyleRow 模板中样式行
     * @param columnCount 导出的列数
     * @param resolver 列值处理
     */
    public TemplateExcelWriteHelper(String template, int startRow, int startColumn, int cellStyleRow, int columnCount, IColumnValueResolver<T> resolver) {
        // Delegates with sheet 0 and no header resolver.
        this(template, 0, startRow, startColumn, cellStyleRow, columnCount, resolver, null);
    }

    /**
     * 构造方法
     * 
     * @param template 导出的模板,使用相对于classpath路径的物理url
     * @param startRow 模板中从哪一行开始写数据
     * @param cellStyleRow 模板中样式行
     * @param columnCount 导出的列数
     * @param resolver 列值处理
     */
    public TemplateExcelWriteHelper(String template, int startRow, int cellStyleRow, int columnCount, IColumnValueResolver<T> resolver) {
        // Delegates with sheet 0, start column 0 and no header resolver.
        this(template, 0, startRow, 0, cellStyleRow, columnCount, resolver, null);
    }

    public DownloadResult processWrite(List<T> datas, final String excelName) throws AbortException {
        // Single-sheet path; the record count of 0 is never read on this path.
        return processWrite(datas, excelName, false, 0);
    }

    public DownloadResult processWriteMultipleSheet(List<T> datas, final String excelName, final int sheetRecordsCount) throws AbortException {
        // sheetRecordsCount is the number of data rows per sheet, which the multiple-sheet dealer
        // receives as part of its row limit.
        return processWrite(datas, excelName, true, sheetRecordsCount);
    }

    private DownloadResult processWrite(List<T> datas, final String excelName, boolean multipleSheet, final int sheetRecordsCount) throws AbortException {
        IWriteDealer dealer;
        // output
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // Resolved by the class loader, so the name is relative to the classpath root.
        InputStream fileStream = this.getClass().getClassLoader().getResourceAsStream(template);
        if (fileStream == null) {
            // Fails before any dealer or render is built, so nothing is written to the buffer.
            throw new AbortException("Can not find template file " + template);
        }
        if (!multipleSheet) {
            TemplateExcelWriteDealer dealerTmp = new TemplateExcelWriteDealer(fileStream, sheetIndex, startRow, startColumn, bos);
            dealerTmp.setCellStyleRow(cellStyleRow);
            dealer = dealerTmp;

        } else {
            TemplateExcelMultipleSheetWriteDealer dealerTmp = new TemplateExcelMultipleSheetWriteDealer(fileStream, sheetIndex, startRow, startColumn, bos);
            dealerTmp.setCellStyleRow(cellStyleRow);
            // Each sheet holds the header rows before startRow plus sheetRecordsCount data rows,
            // with one extra row counted; for example, startRow 2 and 1000 records per sheet give
            // a limit of 1003 rows.
            dealerTmp.setMaxRowsPerSheet(sheetRecordsCount + startRow + 1);
            dealer = dealerTmp;
        }

        IWriteRender render;
        if (null == headerResolver) {
            render = new BaseEntityWriteRender<T>(datas) {

                // Every row gets the same column count; the row index is ignored.
                public short getColumnCount(int rowIndex) {
                    return columnCount;
                }

                @Override
                public Object getCellValue(T entity, short columnIndex) {
                    return resolver.getColumnValue(entity, columnIndex);
                }
            };
        } else {
            render = new HeaderEntityWriteRender<T>(datas) {

                public short getColumnCount(int rowIndex) {
                    return columnCount;
                }

                @Override
                public Object getCellValue(T entity, short columnIndex) {
                    return resolver.getColumnValue(entity, columnIndex);
                }

                @Override
                public Object getCellHeader(short columnIndex) {
                    return headerResolver.getColumnHeader(columnIndex);
                }

            };
        }
        // The bytes in bos form a complete workbook only after this call returns, since the dealer
        // finishes its output in endWrite.
        WriteHelper helper = new WriteHelper(render);
        helper.processWrite(dealer);
        DownloadResult result = new DownloadResult();
        // toByteArray returns a copy, so the returned stream does not depend on bos afterwards.
        InputStream bis = new ByteArrayInputStream(bos.toByteArray());
        result.setStream(bis);
        result.setDownloadMimeType("application/vnd.ms-excel");
        try {
            // URLEncoder turns spaces into '+', so the next line restores them; for example "Q1
            // report.xls" becomes "Q1+report.xls" and then "Q1 report.xls". A literal '+' is
            // encoded as %2B and is not affected.
            String name = URLEncoder.encode(excelName, "UTF-8");
            result.setDownloadFileName(name.replace('+', ' '));
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so in practice this branch is
            // not reached.
            throw new AbortException("Excel name encode exception. ");
        }
        return result;
    }

    /**
     * @param headerResolver the headerResolver to set
     */
    public void setHeaderResolver(IColumnHeaderResolver headerResolver) {
        // Takes effect at the next processWrite call, where it decides which render is built.
        this.headerResolver = headerResolver;
    }
}
