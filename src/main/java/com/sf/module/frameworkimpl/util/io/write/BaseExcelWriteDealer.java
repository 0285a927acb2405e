/*
 * Holds the state and helpers shared by the .xls write dealers: the output stream, the lifecycle
 * state, the workbook, sheet and row being filled, and the row and column cursors with their start
 * offsets. Subclasses move through INITED, BEGAN, CHECKED, WRITING and ENDED, with checkState
 * guarding each step; check enforces the format's size limits and writeCell turns Java values into
 * typed cells.
 */
package com.sf.module.frameworkimpl.util.io.write;

import com.sf.module.frameworkimpl.util.io.AbortException;
import com.sf.module.frameworkimpl.util.io.AbortException.Type;
import com.sf.module.frameworkimpl.util.io.write.IWriteDealer.WriteState;

import java.io.OutputStream;
import java.util.Calendar;
import java.util.Date;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

public abstract class BaseExcelWriteDealer {

	protected OutputStream outputStream;
	protected WriteState state;

	protected HSSFWorkbook workbook;
	protected HSSFSheet sheet;
	protected HSSFRow row;
	protected int rowIndex;
	protected int columnIndex;
	/**
	 * startRow must be set before beginWrite, which copies it into rowIndex; startColumn is read
	 * again at each new row.
	 */
	protected int startRow = 0;
	protected int startColumn = 0;
	/** The one date style of the workbook, made by the first date cell that needs it. */
	private HSSFCellStyle dateStyle;
	
	protected void setState(WriteState state) {
		this.state = state;
	}
	
	protected void checkState(WriteState stateShouldBe) throws AbortException {
		if (state != stateShouldBe) {
			throw new AbortException("The state of the write dealer should be "
					+ stateShouldBe + " but " + state);
		}
	}

	public void check(IWriteRender render) throws AbortException {
		checkState(WriteState.BEGAN);
		
		// 65536 rows and 256 columns are the limits of the .xls format; the exception carries the
		// actual count and the limit.
		if (render.getRowCount() > 65536) {
			throw new AbortException(Type.TOO_MUCH_ROWS, "The row count is out of excel limit : " + render.getRowCount(),
				render.getRowCount(), 65536);
		}
		for (int rowIdx = 0; rowIdx < render.getRowCount(); rowIdx ++) {
			if (render.getColumnCount(rowIdx) > 256) {
				throw new AbortException(Type.TOO_MUCH_COLUMNS, "The column count is out of excel limit : " + render.getColumnCount(rowIdx), 
					render.getColumnCount(rowIdx), 256);
			}
		}
		setState(WriteState.CHECKED);
	}

	protected void writeCell(HSSFCell cell, Object cellValue, boolean addStyle) {
		if (cellValue instanceof Boolean) {
			cell.setCellValue(((Boolean) cellValue).booleanValue());
		}
		else if (cellValue instanceof Number) {
			// Every Number is stored as a double, so an Integer 5 becomes the numeric cell 5.0.
			cell.setCellValue(((Number) cellValue).doubleValue());
		}
		else if (cellValue instanceof Calendar) {
			cell.setCellValue((Calendar) cellValue);
			// All date cells share one style; the template dealer passes false so the cell
			// keeps its template style.
			if (addStyle) {
				cell.setCellStyle(getDateStyle());
			}
		}
		else if (cellValue instanceof Date) {
			cell.setCellValue((Date) cellValue);
			if (addStyle) {
				cell.setCellStyle(getDateStyle());
			}
		}
		else {
			// Any other value, strings included, becomes its toString text, and null becomes an
			// empty string.
			cell.setCellValue(cellValue == null ? "" : cellValue.toString());
		}
	}

	/**
	 * The style is kept because each createCellStyle call adds a new style to the workbook;
	 * workbook must already be set by beginWrite.
	 */
	private HSSFCellStyle getDateStyle() {
		if (dateStyle == null) {
			dateStyle = workbook.createCellStyle();
			dateStyle.setDataFormat(workbook.createDataFormat().getFormat("yyyy-mm-dd hh:mm:ss.0"));
		}
		return dateStyle;
	}

	public int getStartRow() {
		return startRow;
	}
	public void setStartRow(int startRow) {
		this.startRow = startRow;
	}
	public int getStartColumn() {
		return startColumn;
	}
	public void setStartColumn(int startColumn) {
		this.startColumn = startColumn;
	}
}
