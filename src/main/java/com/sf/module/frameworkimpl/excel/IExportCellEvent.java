package com.sf.module.frameworkimpl.excel;

import org.apache.poi.hssf.usermodel.HSSFCell;

/**
 * Hook called for each exported cell. It lets the caller replace the default value, and the return
 * value is written in place of that default.
 */
public interface IExportCellEvent {

    /**
     * must return the object which needs to write to excel file
     * 
     * @param colDefine
     *            the column define of the current column which cell located
     * @param rowIndex
     *            the row index of current cell which located
     * @param cellExisting
     *            cell in HSSF format in the row,maybe null if there is no cell at row through col define
     * @param objDefaultToExport
     *            default object to write to the cell
     * @return the object to write to the cell
     */
    Object onExportCell(ColumnDefine colDefine, int rowIndex, HSSFCell cellExisting, Object objDefaultToExport);
}
