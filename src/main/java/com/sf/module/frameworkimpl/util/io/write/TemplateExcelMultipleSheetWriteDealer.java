/*
 * Extends the template writer so that data too long for one sheet spills onto copies of the
 * template sheet. check drops every sheet after the template sheet and clones the template once
 * for each extra sheet needed, and createNewRow moves to the next sheet each time the row cursor
 * reaches maxRowsPerSheet - 1.
 */
package com.sf.module.frameworkimpl.util.io.write;

import com.sf.module.frameworkimpl.util.io.AbortException;
import com.sf.module.frameworkimpl.util.io.AbortException.Type;

import java.io.InputStream;
import java.io.OutputStream;

public class TemplateExcelMultipleSheetWriteDealer extends TemplateExcelWriteDealer {
	
	public static final int MAX_ROWS_PER_SHEET = 60000;
	
	private int maxRowsPerSheet = MAX_ROWS_PER_SHEET; 

	public TemplateExcelMultipleSheetWriteDealer(InputStream inputStream,
			int sheetIndex, int startRow, int startColumn,
			OutputStream outputStream) {
		super(inputStream, sheetIndex, startRow, startColumn, outputStream);
	}

	public TemplateExcelMultipleSheetWriteDealer(InputStream inputStream,
			int startRow, int startColumn, OutputStream outputStream) {
		super(inputStream, startRow, startColumn, outputStream);		
	}
	
	private void removeAndCloneSheet(int sheetIndex, int sheetCount) {
		int num = workbook.getNumberOfSheets();
		for (int idx = num - 1; idx > sheetIndex; idx--) {			
			workbook.removeSheetAt(idx);
		}
		while (sheetCount-- > 0) {
			workbook.cloneSheet(sheetIndex);
		}
	}
	
	
	public void check(IWriteRender render) throws AbortException {
		checkState(WriteState.BEGAN);
		
		int rowCounts = render.getRowCount();
		// maxRowsPerSheet must exceed startRow + 1. Example: limit 60000, startRow 1 and 120000
		// rows give 59998 rows per sheet, 3 sheets and 2 clones; zero rows give -1 clones, so none
		// are made.
		int recordsPerSheet = maxRowsPerSheet - (super.getStartRow() + 1);  
		int sheetCount = (rowCounts / recordsPerSheet) + (rowCounts%recordsPerSheet == 0 ? 0 : 1);
		sheetCount --;
		
		removeAndCloneSheet(super.sheetIndex, sheetCount);
		
		for (int rowIdx = 0; rowIdx < render.getRowCount(); rowIdx ++) {
			if (render.getColumnCount(rowIdx) > 256) {
				throw new AbortException(Type.TOO_MUCH_COLUMNS, "The column count is out of excel limit : " + render.getColumnCount(rowIdx), 
					render.getColumnCount(rowIdx), 256);
			}
		}
		setState(WriteState.CHECKED);
	}
	
	
	public void createNewRow() throws AbortException {
		if (state != WriteState.WRITING) {
			checkState(WriteState.CHECKED);
			setState(WriteState.WRITING);
		}
				
		// Change to the next sheet
		if (rowIndex + 1 >= maxRowsPerSheet) {
			// The clones appended by check follow the template sheet, so the next index is its
			// next copy; the cursor restarts at startRow.
			super.sheetIndex ++ ;
			sheet = workbook.getSheetAt(super.sheetIndex);
			rowIndex = getStartRow();
		}
		
		row = sheet.getRow(rowIndex);
		if (row == null) {
			row = sheet.createRow(rowIndex);
		}
		
		rowIndex++;
		columnIndex = startColumn;
	}


	/**
	 * Takes effect only if called before check, which sizes the clones from it.
	 */
	public void setMaxRowsPerSheet(int maxRowsPerSheet) {
		this.maxRowsPerSheet = maxRowsPerSheet;
	}

}
